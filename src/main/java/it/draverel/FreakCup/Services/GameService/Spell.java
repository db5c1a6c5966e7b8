package it.draverel.FreakCup.Services.GameService;

import it.draverel.FreakCup.Domain.Board;
import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;
import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

/**
 * Class responsible of magical powers
 */
public class Spell extends ActionsWithCombat {

    /**
     * Set by the isTargetPossibleFor... checks and read by heal, freeze and revive. Call action
     * only after isTargetSuitableForTheAction has returned true for the same positions.
     */
    private Piece choosedPieceForSpell;
    private int spellType;
    private Game game;
    private Board board;
    private int currentPlayerIndex;
    private Player currentPlayer;
    private Player opponentPlayer;
    /**
     * Index of the chosen piece in the current player's piece array; -1 means none was found.
     */
    private int indexOfPiece;

    /**
     * Constructor to initialize variables
     * @param type spell type
     * @param game game object
     */
    public Spell(int type, Game game) {
        spellType = type;
        this.game = game;
        board = game.getBoard();
        // The turn is read once here, so this object always acts for the player whose turn it was
        // when it was built.
        currentPlayerIndex = game.getCurrentPlayerIndex();
        Player[] players = game.getPlayers();
        currentPlayer = players[currentPlayerIndex];
        // With players at indexes 0 and 1, 1 - index gives the other one: 0 -> 1, 1 -> 0.
        opponentPlayer = players[1 - currentPlayerIndex];
        indexOfPiece = -1;
    }

    /**
     * According to spell type, calls appropriate function to activate power
     * @param sourcePosition of pieces which wants to use that power
     * @param targetPosition on which to use the power
     */
    @Override
    public void action(Position sourcePosition, Position targetPosition) {
        Cell sourceCell = board.getCell(sourcePosition);

        // Spell type values equal the spell array slots in Indexes: freeze 0, heal 1, revive 2,
        // teleport 3. An unknown type does nothing.
        if (spellType == Indexes.HEAL_POWER_INDEX.getValue()) {
            heal();
        } else if (spellType == Indexes.TELEPORT_POWER_INDEX.getValue()) {
            teleport(sourceCell, targetPosition);
        } else if (spellType == Indexes.FREEZE_POWER_INDEX.getValue()) {
            freeze();
        } else if (spellType == Indexes.REVIVE_POWER_INDEX.getValue()) {
            revive(sourceCell, sourcePosition);
        }
    }

    /**
     * Healing power for healing a piece.
     * The piece gets back its initial vitality.
     */
    private void heal() {
        choosedPieceForSpell.setVitality(choosedPieceForSpell.getInitialVitality());
        // Clearing the slot makes each spell usable once per player, because
        // isTargetSuitableForTheAction rejects a cleared slot.
        currentPlayer.setSpellArray(false, Indexes.HEAL_POWER_INDEX.getValue());
    }

    /**
     * Teleport power for teleporting a piece to any other position
     * @param sourceCell of piece
     * @param targetPosition of teleportation
     */
    private void teleport(Cell sourceCell, Position targetPosition) {
        Cell targetCell = board.getCell(targetPosition);
        // Validation only lets an opponent's non-mage piece stand here, so the teleported piece
        // fights it. Otherwise the piece simply takes the empty cell.
        if (!targetCell.isEmpty()) {
            super.combat(game, sourceCell, targetPosition);
        } else {
            targetCell.setEmpty(false);
            targetCell.setPlayerIndex(sourceCell.getPlayerIndex());
            targetCell.setPieceIndex(sourceCell.getPieceIndex());
        }
        // Runs after combat because combat reads the source cell. The source is left empty in both
        // branches.
        super.emptyCell(sourceCell);
        currentPlayer.setSpellArray(false, Indexes.TELEPORT_POWER_INDEX.getValue());
    }

    /**
     * Freeze power to disable action committed piece for 3 round.
     * The opponent Piece can not be use in 3 round.
     * In short, this power freezes and disables for 3 round.
     */
    private void freeze() {
        currentPlayer.setSpellArray(false, Indexes.FREEZE_POWER_INDEX.getValue());
        choosedPieceForSpell.setRemainingFrozenRounds(3);
    }

    /**
     * Revive power for get back to life for a piece died.
     * The piece should be brought to the place where it began its journey, and gets back its full life.
     * @param sourceCell cell of piece
     * @param sourcePosition position of piece
     */
    private void revive(Cell sourceCell, Position sourcePosition) {
        currentPlayer.setSpellArray(false, Indexes.REVIVE_POWER_INDEX.getValue());
        choosedPieceForSpell.setVitality(choosedPieceForSpell.getInitialVitality());

        // An occupied initial cell holds an opponent piece at this point. A temporary cell carries
        // the revived piece into combat, so the occupant is not overwritten before the fight.
        // Vitality is restored above, so the revived piece fights at full strength.
        if (!sourceCell.isEmpty()) {
            Cell tempCell = new Cell();
            tempCell.setEmpty(false);
            tempCell.setPlayerIndex(currentPlayerIndex);
            tempCell.setPieceIndex(indexOfPiece);
            super.combat(game, tempCell, sourcePosition);
        } else {
            sourceCell.setEmpty(false);
            sourceCell.setPlayerIndex(currentPlayerIndex);
            sourceCell.setPieceIndex(indexOfPiece);
        }
    }

    /**
     * Checks if the target position is suitable for spell
     * @param sourcePosition of pieces which wants to use that power
     * @param targetPosition on which to use the power
     * @return true if it is suitable
     * @throws InvalidMovementException only for appropriate errors
     */
    @Override
    public boolean isTargetSuitableForTheAction(Position sourcePosition, Position targetPosition)
            throws InvalidMovementException {
        boolean result = true;
        Cell sourceCell = board.getCell(sourcePosition);
        Piece mage = currentPlayer.getPieceAtIndex(Indexes.MAGE_INDEX.getValue());

        // Mage checks come first because every spell needs the current player's mage to be alive
        // and unfrozen.
        if (mage.getVitality() <= 0) {
            throw new InvalidMovementException("Mage is dead, player cannot cast spell");
        }

        if (mage.getRemainingFrozenRounds() > 0) {
            throw new InvalidMovementException("Mage is frozen, player cannot cast spell.");
        }

        boolean[] rightsOfMage = currentPlayer.getSpellArray();
        // spellType doubles as the index into the spell array, so it must lie in 0..3.
        if (rightsOfMage[spellType] == false) {
            throw new InvalidMovementException("Mage's that power has been used.");
        }

        // For revive the source is the initial position, so a special cell blocks revive as well.
        if (sourceCell.isSpecial()) {
            throw new InvalidMovementException("Cannot use that power for special cells");
        }

        if (spellType == Indexes.HEAL_POWER_INDEX.getValue()) {
            result = isTargetPossibleForHeal(sourceCell);
        } else if (spellType == Indexes.TELEPORT_POWER_INDEX.getValue()) {
            result = isTargetPossibleForTeleport(sourceCell, targetPosition);
        } else if (spellType == Indexes.FREEZE_POWER_INDEX.getValue()) {
            result = isTargetPossibleForFreeze(sourceCell);
        } else if (spellType == Indexes.REVIVE_POWER_INDEX.getValue()) {
            result = isTargetPossibleForRevive(sourcePosition, sourceCell);
        }

        // Stays true when spellType matches no known spell.
        return result;
    }

    /**
     * Checks other error cases for Heal power
     * @param sourceCell of piece which wants to use power
     * @return true if it is suitable
     * @throws InvalidMovementException only for appropriate errors
     */
    private boolean isTargetPossibleForHeal(Cell sourceCell) throws InvalidMovementException {

        if (sourceCell.isEmpty()) {
            throw new InvalidMovementException("Please, select a piece to heal. That cell is empty.");
        }

        if (sourceCell.getPlayerIndex() != currentPlayerIndex) {
            throw new InvalidMovementException("You cannot heal opponent's piece");
        }

        choosedPieceForSpell = currentPlayer.getPieceAtIndex(sourceCell.getPieceIndex());
        int vitalityOfThePiece = choosedPieceForSpell.getVitality();

        // Only a piece with 0 < vitality < initial vitality can be healed, for example 3 of 5.
        if (vitalityOfThePiece >= choosedPieceForSpell.getInitialVitality()) {
            throw new InvalidMovementException("That piece cannot be healed due to not having a damage!");
        } else if (vitalityOfThePiece <= 0) {
            throw new InvalidMovementException("Death piece cannot be healed.");
        }

        // The mage check follows the vitality checks. If it fails, indexOfPiece and
        // choosedPieceForSpell are still left set.
        indexOfPiece = sourceCell.getPieceIndex();
        if (indexOfPiece == Indexes.MAGE_INDEX.getValue()) {
            throw new InvalidMovementException("Mage cannot heal a mage");
        }

        return true;
    }

    /**
     * Checks other error cases for Freeze power
     * @param sourceCell of piece which wants to use power
     * @return true if it is suitable
     * @throws InvalidMovementException only for appropriate errors
     */
    private boolean isTargetPossibleForFreeze(Cell sourceCell) throws InvalidMovementException {

        if (sourceCell.isEmpty()) {
            throw new InvalidMovementException("Please, select a piece to freeze. That cell is empty.");
        }

        if (sourceCell.getPlayerIndex() == currentPlayerIndex) {
            throw new InvalidMovementException("Player cannot freeze own piece");
        }

        indexOfPiece = sourceCell.getPieceIndex();
        if (indexOfPiece == Indexes.MAGE_INDEX.getValue()) {
            throw new InvalidMovementException("Mage cannot be freezed");
        }

        // The target belongs to the opponent, so the piece is looked up in the opponent's array.
        choosedPieceForSpell = opponentPlayer.getPieceAtIndex(sourceCell.getPieceIndex());

        return true;
    }

    /**
     * Checks other error cases for Teleport power
     * @param sourceCell of piece which wants to use power
     * @param targetPosition for power
     * @return true if it is suitable
     * @throws InvalidMovementException only for appropriate errors
     */
    private boolean isTargetPossibleForTeleport(Cell sourceCell, Position targetPosition)
            throws InvalidMovementException {
        Cell targetCell;

        if (sourceCell.isEmpty()) {
            throw new InvalidMovementException("Please, select a piece to teleport. That cell is empty.");
        }

        if (sourceCell.getPlayerIndex() != currentPlayerIndex) {
            throw new InvalidMovementException("Player cannot teleport opponent's piece.");
        }

        indexOfPiece = sourceCell.getPieceIndex();
        choosedPieceForSpell = currentPlayer.getPieceAtIndex(indexOfPiece);

        // There is no distance limit. Any non-special cell is a destination unless it holds one of
        // the current player's pieces or the opponent's mage.
        targetCell = board.getCell(targetPosition);
        if (targetCell.isSpecial()) {
            throw new InvalidMovementException("A piece cannot be teleported to a special cell");
        }

        if (!targetCell.isEmpty()) {
            if (targetCell.getPlayerIndex() == currentPlayerIndex) {
                throw new InvalidMovementException("That cell is occupied by another piece of the current " +
                        "player. not possible to teleport");
            }

            if (targetCell.getPieceIndex() == Indexes.MAGE_INDEX.getValue()) {
                throw new InvalidMovementException("The piece cannot be teleported over a Mage");
            }
        }

        // Checked last, so errors about the target are reported first even when the source is a
        // mage.
        if (sourceCell.getPieceIndex() == Indexes.MAGE_INDEX.getValue()) {
            throw new InvalidMovementException("Mage cannot be teleported");
        }

        return true;
    }

    /**
     * Checks other error cases for Revive power
     * @param sourcePosition of initial position of piece
     * @param sourceCell which one wants to revive
     * @return true if it is suitable
     * @throws InvalidMovementException only for appropriate errors
     */
    private boolean isTargetPossibleForRevive(Position sourcePosition, Cell sourceCell) throws InvalidMovementException {

        // Sets indexOfPiece and choosedPieceForSpell. indexOfPiece stays -1 if the position is
        // none of the current player's initial positions.
        findPieceFromInitialPlace(sourcePosition);

        // An opponent piece on the initial cell is allowed, and revive then fights it.
        if (!sourceCell.isEmpty() && (sourceCell.getPlayerIndex() == currentPlayerIndex)) {
            throw new InvalidMovementException("Initial position that you’re trying to revive is occupied by one " +
                    "of your another pieces.");
        }

        // Checked after the occupancy check, so an own piece on a non-initial cell reports the
        // occupancy error instead.
        if (indexOfPiece == -1) {
            throw new InvalidMovementException("That position is not initial place of any piece.");
        }

        // For kinds with several pieces, the first dead piece of that kind is revived
        int[] pieceIndexes = Indexes.MULTIPLE_INDEXES.getMultiplePieceIndexes()[choosedPieceForSpell.getId()];
        // Example: the position is knight 2's start (index 6). If knight 1 (index 4) is dead,
        // knight 1 is revived there, even while knight 2 lives.
        for (int pieceIndex : pieceIndexes) {
            if (currentPlayer.getPieceAtIndex(pieceIndex).getVitality() <= 0) {
                choosedPieceForSpell = currentPlayer.getPieceAtIndex(pieceIndex);
                indexOfPiece = pieceIndex;
                return true;
            }
        }

        // Reached only when no piece of that kind is dead.
        if (choosedPieceForSpell.getVitality() > 0) {
            throw new InvalidMovementException("Owner of that initial position is alive. " +
                    "That piece cannot be revived");
        }

        return true;
    }

    /**
     * Finds correct piece
     * @param position of initial place of piece
     */
    private void findPieceFromInitialPlace(Position position) {
        Position[][] initialPositions = game.getBoard().getInitialPositions();
        // Reset so that a value left by an earlier check cannot pass as a match.
        indexOfPiece = -1;

        // Compares row and column against all of the current player's start positions. If several
        // match, the last one wins.
        for (int i = 0; i < Properties.PIECE_COUNT.getValue(); i++) {
            if ((position.getRow() == initialPositions[currentPlayerIndex][i].getRow()) &&
                    (position.getColumn() == initialPositions[currentPlayerIndex][i].getColumn())) {
                choosedPieceForSpell = currentPlayer.getPieceAtIndex(i);
                indexOfPiece = i;
            }
        }
    }
}
