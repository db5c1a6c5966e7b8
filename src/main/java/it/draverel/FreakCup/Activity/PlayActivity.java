package it.draverel.FreakCup.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import it.draverel.FreakCup.Domain.Board;
import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Domain.Turn;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;
import it.draverel.FreakCup.Helper.GameHelper;
import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.GameResult;
import it.draverel.FreakCup.Repository.SQLiteRepository;
import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Game screen: draws the board and turns taps into turns. A long press selects an own piece, a
 * button picks the action, and one or two taps give the target.
 */
public class PlayActivity extends AppCompatActivity {
    //Drawable ids for the pieces, frozen pieces and ghost pieces.
    private static final int[][] drawablesOfPieces = {

            {R.drawable.wgiant, R.drawable.wdragon, R.drawable.wmage, R.drawable.warcher,
                    R.drawable.wknight, R.drawable.wsquire, R.drawable.wknight, R.drawable.wsquire},

            {R.drawable.ggiant, R.drawable.gdragon, R.drawable.gmage, R.drawable.garcher,
                    R.drawable.gknight, R.drawable.gsquire, R.drawable.gknight, R.drawable.gsquire}

    };

    private static final int[][] drawablesOfFrozenPieces = {

            {R.drawable.wgiantf, R.drawable.wdragonf, R.drawable.wmagef, R.drawable.warcherf,
                    R.drawable.wknightf, R.drawable.wsquiref, R.drawable.wknightf, R.drawable.wsquiref},

            {R.drawable.ggiantf, R.drawable.gdragonf, R.drawable.gmagef, R.drawable.garcherf,
                R.drawable.gknightf, R.drawable.gsquiref, R.drawable.gknightf, R.drawable.gsquiref}

    };

    private static final int[][] drawablesOfGhostPieces = {

            {R.drawable.wgiantd, R.drawable.wdragond, R.drawable.wmaged, R.drawable.warcherd,
                    R.drawable.wknightd, R.drawable.wsquired, R.drawable.wknightd, R.drawable.wsquired},

            {R.drawable.ggiantd, R.drawable.gdragond, R.drawable.gmaged, R.drawable.garcherd,
                R.drawable.gknightd, R.drawable.gsquired, R.drawable.gknightd, R.drawable.gsquired}
    };

    //Variables that are used as flags
    private boolean needOfSecondClick = false;
    /**
     * True once an action button has been pressed. Without it, a short tap only resets the
     * selection.
     */
    private boolean turnTypeSelected = false;
    /**
     * True after a long press on one of the current player's pieces. Short taps are ignored while
     * it is false.
     */
    private boolean isSourcePositionSelected = false;
    /**
     * When true, the tapped cell is used as both source and target of the turn.
     */
    private boolean useTargetAsSource = false;

    //Other variables that are used in the activity
    private int lastSelectedPieceRow = -1;
    private int lastSelectedPieceColumn = -1;
    private TextView nameOfPlayer1TextView;
    private TextView nameOfPlayer2TextView;
    private Game game;
    private GameHelper gameHelper;
    /**
     * Holds one of the TYPE values from Indexes. It keeps the last type after a turn is played.
     */
    private int turnType;
    private Position sourcePosition;
    private Position targetPosition;
    Vibrator vibe;
    /**
     * Read once in onCreate.
     */
    private boolean isSoundOpen;
    private boolean isVibrationOpen;
    MediaPlayer moveSound, combatSound, attackSound, freezeSound, healSound,
            reviveSound, teleportSound, specialCellSound, endGameSound;
    /**
     * Kept as a field because onResume reads the music setting from it.
     */
    private SQLiteRepository settingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.createMusic(this);
        setContentView(R.layout.activity_play);

        //Instantiate the setting sqlite repository.
        settingRepository = new SQLiteRepository(this);

        //Shows the rewarded video.
        MainActivity.showRewardedVideo();

        //Instantiate the buttons used on the main game activity.
        Button buttonAttack = findViewById(R.id.btnAttack);
        Button buttonMove = findViewById(R.id.btnMove);
        final Button buttonSpell = findViewById(R.id.btnSpell);
        final Button buttonRevive = findViewById(R.id.btnRevive);
        final Button buttonHeal = findViewById(R.id.btnHeal);
        final Button buttonTeleport = findViewById(R.id.btnTeleport);
        final Button buttonFreeze = findViewById(R.id.btnFreeze);
        final ToggleButton buttonVitalities = findViewById(R.id.btnVitalities);

        //Instantiate sound objects.
        moveSound = MediaPlayer.create(this, R.raw.move);
        combatSound = MediaPlayer.create(this, R.raw.combat);
        attackSound = MediaPlayer.create(this, R.raw.attack);
        freezeSound = MediaPlayer.create(this, R.raw.freeze);
        healSound = MediaPlayer.create(this, R.raw.heal);
        reviveSound = MediaPlayer.create(this, R.raw.revive);
        teleportSound = MediaPlayer.create(this, R.raw.teleport);
        specialCellSound = MediaPlayer.create(this, R.raw.specialcell);
        endGameSound = MediaPlayer.create(this, R.raw.endgame);

        //Instantiate vibration object.
        vibe = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        //Initialize the game object when the game is opened.
        game = new Game();
        // The game must exist before setBoardImages and setPlayerNames, since both read it.
        gameHelper = new GameHelper();

        //Set the cell pictures to their game states.
        setBoardImages();

        //Take player names from the bundle objects.
        Bundle names = getIntent().getExtras();
        final String nameOfPlayerOne = names.getString("nameOfPlayerOne");
        final String nameOfPlayerTwo = names.getString("nameOfPlayerTwo");

        //Get the settings of the system.
        SQLiteRepository sqLiteSettingsRepository = new SQLiteRepository(this);
        isSoundOpen = sqLiteSettingsRepository.getSound();
        isVibrationOpen = sqLiteSettingsRepository.getVibration();

        //Get text views of names of players and set as names.
        nameOfPlayer1TextView = findViewById(R.id.playerName1);
        nameOfPlayer2TextView = findViewById(R.id.playerName2);
        setPlayerNames(nameOfPlayer1TextView, nameOfPlayerOne, nameOfPlayer2TextView, nameOfPlayerTwo);

        //Add attack button click listener.
        buttonAttack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing attack after another action first clears that action's highlights and
                // redraws the pieces, which removes revive ghosts. It then marks the selected
                // piece again.
                if(turnTypeSelected){
                    flushSelectedCell();
                    flushPieceImages();

                    //Change the background of selected piece.
                    highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);
                } else{
                    turnTypeSelected = true;
                }

                turnType = Indexes.TYPE_ATTACK.getValue();
                useTargetAsSource = false;

                //Get the current player.
                Player currentPlayer = game.getPlayers()[game.getCurrentPlayerIndex()];

                //Get the selected cell.
                Cell selectedCell = game.getBoard().getCell(new Position(lastSelectedPieceRow, lastSelectedPieceColumn));

                // Uses the source set by the long press and the piece found at the last selected
                // row and column. The button is only visible after a long press on an own piece,
                // so both are set.
                Set<Position> cellsToAttack = gameHelper.getAvailableCellsToAttack(
                        game,
                        sourcePosition,
                        currentPlayer.getPieceAtIndex(
                                selectedCell.getPieceIndex()
                        )
                );
                Iterator<Position> it = cellsToAttack.iterator();

                while(it.hasNext()){
                    Position nextPos = it.next();

                    // Cells held by the current player are never highlighted as attack targets.
                    if(game.getBoard().getCell(nextPos).getPlayerIndex() != game.getCurrentPlayerIndex()){
                        highlightSelectedCell(nextPos.getRow(), nextPos.getColumn(), R.drawable.htile);
                    }
                }

                vibrate(100);

                Toast.makeText(PlayActivity.this, "Select an opponent piece to attack", Toast.LENGTH_SHORT).show();
            }
        });

        //Add move button click listener.
        buttonMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing move after another action first clears that action's highlights and
                // ghosts, then marks the selected piece again, as attack does.
                if(turnTypeSelected){
                    flushSelectedCell();
                    flushPieceImages();

                    //Change the background of selected piece.
                    highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);
                }

                turnType = Indexes.TYPE_MOVE.getValue();
                turnTypeSelected = true;
                useTargetAsSource = false;

                //Get the current player.
                Player currentPlayer = game.getPlayers()[game.getCurrentPlayerIndex()];

                //Get the selected cell.
                Cell selectedCell = game.getBoard().getCell(new Position(lastSelectedPieceRow, lastSelectedPieceColumn));

                Set<Position> cellsToMove = gameHelper.getAvailableCellsToMove(
                        game,
                        sourcePosition,
                        currentPlayer.getPieceAtIndex(
                                selectedCell.getPieceIndex()
                        )
                );
                Iterator<Position> it = cellsToMove.iterator();

                while(it.hasNext()){
                    Position nextPos = it.next();

                    highlightSelectedCell(nextPos.getRow(), nextPos.getColumn(), R.drawable.htile);
                }

                vibrate(100);

                Toast.makeText(PlayActivity.this, "Select a target cell to move", Toast.LENGTH_SHORT).show();
            }
        });

        //Add spell button click listener.
        buttonSpell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(turnTypeSelected) {
                    flushSelectedCell();
                }

                //Change the background of selected piece.
                highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);

                // The spell panel replaces the action panel. The board listeners hide both panels
                // again after a turn or a reset.
                RelativeLayout turnButtons = findViewById(R.id.turnTypeButtons);
                RelativeLayout spellButtons = findViewById(R.id.spellButtons);
                turnButtons.setVisibility(View.INVISIBLE);
                spellButtons.setVisibility(View.VISIBLE);

                int currentPlayerIndex = game.getCurrentPlayerIndex();
                Player[] players = game.getPlayers();
                boolean[] spellsLeft = players[currentPlayerIndex].getSpellArray();

                //Change the pictures of the buttons if the spells are used.
                if(!spellsLeft[Indexes.FREEZE_POWER_INDEX.getValue()]){
                    buttonFreeze.setBackgroundResource(R.drawable.usedfreeze);
                } else{
                    buttonFreeze.setBackgroundResource(R.drawable.freeze);
                }

                if(!spellsLeft[Indexes.HEAL_POWER_INDEX.getValue()]){
                    buttonHeal.setBackgroundResource(R.drawable.usedheal);
                } else{
                    buttonHeal.setBackgroundResource(R.drawable.heal);
                }

                if(!spellsLeft[Indexes.REVIVE_POWER_INDEX.getValue()]){
                    buttonRevive.setBackgroundResource(R.drawable.usedrevive);
                } else{
                    buttonRevive.setBackgroundResource(R.drawable.revive);
                }

                if(!spellsLeft[Indexes.TELEPORT_POWER_INDEX.getValue()]){
                    buttonTeleport.setBackgroundResource(R.drawable.usedteleport);
                } else{
                    buttonTeleport.setBackgroundResource(R.drawable.teleport);
                }

                vibrate(100);

                Toast.makeText(PlayActivity.this, "Select type of spell to apply", Toast.LENGTH_SHORT).show();
            }
        });

        //Add revive button click listener.
        buttonRevive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> deadPieceIndexes = getDeadPieceIndexes();

                // Revive needs at least one piece with vitality 0 or less. Otherwise the state is
                // left untouched and only a message is shown.
                if(!deadPieceIndexes.isEmpty()){
                    turnType = Indexes.TYPE_REVIVE.getValue();
                    needOfSecondClick = false;
                    turnTypeSelected = true;
                    // The tap on a ghost cell serves as both source and target of the revive.
                    useTargetAsSource = true;

                    //Show ghosts of dead pieces.
                    showGhostPieces(deadPieceIndexes);

                    Toast.makeText(PlayActivity.this, "Select a ghost piece to revive", Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(PlayActivity.this, "You cannot use this power until you have a dead piece", Toast.LENGTH_SHORT).show();
                }

                vibrate(100);
            }
        });

        //Add heal button click listener.
        buttonHeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Reset the piece images and cell highlights.
                flushPieceImages();
                flushSelectedCell();

                //Change the background of the last selected piece.
                highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);

                turnType = Indexes.TYPE_HEAL.getValue();
                needOfSecondClick = false;
                turnTypeSelected = true;
                useTargetAsSource = true;

                Toast.makeText(PlayActivity.this, "Select a piece to heal", Toast.LENGTH_SHORT).show();

                vibrate(100);
            }
        });

        //Add teleport button click listener.
        buttonTeleport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Reset the piece images and cell highlights.
                flushPieceImages();
                flushSelectedCell();

                //Change the background of the last selected piece.
                highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);

                turnType = Indexes.TYPE_TELEPORT.getValue();
                // Teleport needs two more taps: one own piece as the source, then the target cell.
                needOfSecondClick = true;
                turnTypeSelected = true;
                useTargetAsSource = false;

                Toast.makeText(PlayActivity.this, "Select a piece to teleport", Toast.LENGTH_SHORT).show();

                vibrate(100);
            }
        });

        //Add freeze button click listener.
        buttonFreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Reset the piece images and cell highlights.
                flushPieceImages();
                flushSelectedCell();

                //Change the background of the last selected piece.
                highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);

                turnType = Indexes.TYPE_FREEZE.getValue();
                needOfSecondClick = false;
                turnTypeSelected = true;
                useTargetAsSource = true;

                Toast.makeText(PlayActivity.this, "Select an opponent piece to freeze", Toast.LENGTH_SHORT).show();

                vibrate(100);
            }
        });

        //Add vitality toggle button click listener.
        buttonVitalities.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //Get the state of the game.
                Board board = game.getBoard();
                Player[] players = game.getPlayers();

                //Get the linear layout.
                LinearLayout boardTable = findViewById(R.id.boardTable);

                //Repeat for all of the cells in the board.
                for(int i = 0; i < boardTable.getChildCount(); i++){
                    View rowComponent = boardTable.getChildAt(i);

                    if(rowComponent instanceof LinearLayout){
                        LinearLayout row = (LinearLayout) rowComponent;

                        for(int j = 0; j < row.getChildCount(); j++){
                            View columnComponent = row.getChildAt(j);

                            if(columnComponent instanceof FrameLayout){
                                FrameLayout cell = (FrameLayout) columnComponent;
                                // Child 2 of each cell frame is the vitality text added by
                                // setBoardImages.
                                View component = cell.getChildAt(2);

                                if(component instanceof TextView){
                                    Cell cellTemp = board.getCell(new Position(i, j));
                                    TextView vitality = (TextView) component;

                                    //Set the vitality value of a cell.
                                    if(!cellTemp.isEmpty() && isChecked){
                                        int cellOwnerId = cellTemp.getPlayerIndex();
                                        int pieceId = cellTemp.getPieceIndex();
                                        int vitalityValue = players[cellOwnerId].getPieceArray()[pieceId].getVitality();

                                        // Concatenation with "" turns the int into its text.
                                        vitality.setText("" + vitalityValue);
                                        component.setVisibility(View.VISIBLE);
                                    } else{
                                        component.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    //Add a click listener.
    //Add a long click listener.
    public void addBoardButtonListener(ImageButton button){
        //Add click listener to all of the buttons.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get the position of the source.
                int positionOnBoard = Integer.parseInt(v.getTag().toString());
                int selectedRow = positionOnBoard / Properties.BOARD_SIZE.getValue();
                int selectedColumn = positionOnBoard % Properties.BOARD_SIZE.getValue();
                Position selectedPosition = new Position(selectedRow, selectedColumn);

                //Get the layouts of spell buttons and turn type buttons.
                RelativeLayout turnButtons = findViewById(R.id.turnTypeButtons);
                RelativeLayout spellButtons = findViewById(R.id.spellButtons);

                // Short taps do nothing until a long press has selected one of the current
                // player's pieces.
                if (!isSourcePositionSelected) {
                    return;
                }

                //Check if there is a need of second click.
                //If there is no need than no second click is required.
                //So, apply the turn.
                if(!needOfSecondClick && turnTypeSelected){
                    //If the spell is a heal/revive/freeze than the target position must be the source position, for the target will be ignored.
                    if(useTargetAsSource){
                        sourcePosition = selectedPosition;
                    }

                    // Teleport and revive have no use for the long-press source once the target is
                    // known, but the turn still carries both positions.
                    targetPosition = selectedPosition;

                    //Create an object of a turn object.
                    Turn turn = new Turn(turnType, sourcePosition, targetPosition);

                    try {
                        // Checked before gameHelper.play because the play changes the source and
                        // target cells. A move or teleport onto a cell held by the other player
                        // (owner index equal to 1 minus the source owner) gets the combat sound.
                        if((turn.getTurn() == Indexes.TYPE_MOVE.getValue() || turn.getTurn() == Indexes.TYPE_TELEPORT.getValue())
                                && game.getBoard().getCell(sourcePosition).getPlayerIndex() == 1 -game.getBoard().getCell(targetPosition).getPlayerIndex()
                                && isSoundOpen){
                            //Play combat sound effect.
                            combatSound.start();
                        }
                        //Play the turn.
                        gameHelper.play(turn, game);

                        boolean specialCellConquered = false;
                        Position targetPos = turn.getDestinationPosition();

                        // Checks the destination after the play. Only a move uses this flag, to
                        // pick the special cell sound over the plain move sound.
                        if(game.getBoard().getBoardCells()[targetPos.getRow()][targetPos.getColumn()].isSpecial()){
                            specialCellConquered = true;
                        }

                        //Play sound effects according to the type of the turn.
                        playSoundEffects(specialCellConquered);

                        //Update the board as the turn type is played.
                        flushPieceImages();
                        flushSelectedCell();

                        //Reset flags and instance object variables.
                        isSourcePositionSelected = false;
                        lastSelectedPieceRow = -1;
                        lastSelectedPieceColumn = -1;
                        turnTypeSelected = false;
                        useTargetAsSource = false;

                        turnButtons.setVisibility(View.INVISIBLE);
                        spellButtons.setVisibility(View.INVISIBLE);

                        //Get the current player.
                        int currentPlayerIndex = game.getCurrentPlayerIndex();
                        Player[] players = game.getPlayers();
                        Player currentPlayer = players[currentPlayerIndex];
                        // 1 - index assumes exactly two players with indexes 0 and 1.
                        Player opponentPlayer = players[1 - currentPlayerIndex];

                        //Update the score variable of each player.
                        updateScore(currentPlayer.getScore(), currentPlayerIndex);
                        updateScore(opponentPlayer.getScore(), 1 - currentPlayerIndex);

                        //Check if the game is draw.
                        //If not, get the current player so that the name of the current player will be bold.
                        if (!game.isDraw() && game.getWinnerIndex() == -1) {
                            //Make bold the name of the player's who turn is at the moment.
                            TextView whitePlayerName = findViewById(R.id.playerName1);
                            TextView blackPlayerName = findViewById(R.id.playerName2);

                            if (currentPlayerIndex == Indexes.WHITE_PLAYER_INDEX.getValue()) {
                                whitePlayerName.setTypeface(null, Typeface.BOLD);
                                whitePlayerName.setTextColor(Color.parseColor("#FFFFFF"));
                                blackPlayerName.setTypeface(null, Typeface.NORMAL);
                                blackPlayerName.setTextColor(Color.parseColor("#d3d3d3"));
                            } else {
                                whitePlayerName.setTypeface(null, Typeface.NORMAL);
                                whitePlayerName.setTextColor(Color.parseColor("#d3d3d3"));
                                blackPlayerName.setTypeface(null, Typeface.BOLD);
                                blackPlayerName.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else{
                            gameEnded();
                        }
                    } catch (InvalidMovementException e) {
                        e.printStackTrace();
                        Toast.makeText(PlayActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if(needOfSecondClick && turnTypeSelected){ //Check if there is a need of a second click.
                    //If there is a need to another click than it is used for the source position.
                    Cell selectedCell = game.getBoard().getCell(selectedPosition);

                    if(selectedCell.getPlayerIndex() != game.getCurrentPlayerIndex()){
                        Toast.makeText(PlayActivity.this, "You must select one of your own pieces", Toast.LENGTH_SHORT).show();
                    } else {
                        needOfSecondClick = false;
                        sourcePosition = selectedPosition;

                        //Change the background of the selected cell.
                        highlightSelectedCell(selectedRow, selectedColumn, R.drawable.htile);

                        Toast.makeText(PlayActivity.this, "Select a target cell to teleport the selected piece", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //Reset the highlighted cells.
                    flushSelectedCell();

                    //Reset the source value and corresponding values.
                    isSourcePositionSelected = false;
                    lastSelectedPieceRow = -1;
                    lastSelectedPieceColumn = -1;

                    turnButtons.setVisibility(View.INVISIBLE);
                    spellButtons.setVisibility(View.INVISIBLE);
                }
            }
        });

        //Add long click listeners for setting source position.
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //On long click game starts with selecting a piece.
                needOfSecondClick = false;
                turnTypeSelected = false;

                //Get the position of the source.
                int positionOnBoard = Integer.parseInt(v.getTag().toString());
                lastSelectedPieceRow = positionOnBoard / Properties.BOARD_SIZE.getValue();
                lastSelectedPieceColumn = positionOnBoard % Properties.BOARD_SIZE.getValue();
                Position selectedPosition = new Position(lastSelectedPieceRow, lastSelectedPieceColumn);

                //Get the current player.
                int currentPlayerIndex = game.getCurrentPlayerIndex();
                Player[] players = game.getPlayers();
                Player currentPlayer = players[currentPlayerIndex];

                //Get the board.
                Board board = game.getBoard();

                //Get the selected cell.
                Cell selectedCell = board.getCell(selectedPosition);

                //Get layout objects.
                RelativeLayout spellButtons = findViewById(R.id.spellButtons);
                RelativeLayout turnButtons = findViewById(R.id.turnTypeButtons);

                //Reset everything.
                spellButtons.setVisibility(View.INVISIBLE);

                //Check if the selected cell is empty.
                if(!selectedCell.isEmpty()) {
                    //Get the source if there is a piece at the selected cell.
                    //Check if the user has selected one of its own pieces.
                    if (game.getCurrentPlayerIndex() == selectedCell.getPlayerIndex()) {
                        sourcePosition = selectedPosition;

                        //Is the selected source is frozen than disable turn buttons because the turn is lost.
                        if (currentPlayer.getPieceArray()[selectedCell.getPieceIndex()].getRemainingFrozenRounds() > 0) {
                            turnButtons.setVisibility(View.INVISIBLE);
                        } else { //If it is not frozen than enable the options of attack, move & spell buttons.
                            turnButtons.setVisibility(View.VISIBLE);
                        }

                        //Flush the already selected move if there is such an occurrence.
                        if (isSourcePositionSelected) {
                            flushSelectedCell();
                            flushPieceImages();
                        }

                        isSourcePositionSelected = true;

                        //Change the background of the selected cell.
                        highlightSelectedCell(lastSelectedPieceRow, lastSelectedPieceColumn, R.drawable.tileselectedpiece);

                        // The spell button appears only for the piece at the mage index, and only
                        // while at least one entry of the spell array is still true.
                        if (selectedCell.getPieceIndex() == Indexes.MAGE_INDEX.getValue()) {
                            boolean spellFound = false;
                            boolean[] spellArray = game.getPlayers()[currentPlayerIndex].getSpellArray();

                            for (int spellIndex = 0; spellIndex < spellArray.length; spellIndex++) {
                                if (spellArray[spellIndex]) {
                                    spellFound = true;

                                    findViewById(R.id.btnSpell).setVisibility(View.VISIBLE);
                                    break;
                                }
                            }

                            if(!spellFound){
                                findViewById(R.id.btnSpell).setVisibility(View.INVISIBLE);
                            }

                        } else{
                            findViewById(R.id.btnSpell).setVisibility(View.INVISIBLE);
                        }

                        // A piece with a move range of 0 gets no move button. The same rule
                        // applies to the attack range below.
                        if(currentPlayer.getPieceAtIndex(selectedCell.getPieceIndex()).getMoveRange() > 0){
                            findViewById(R.id.btnMove).setVisibility(View.VISIBLE);
                        } else{
                            findViewById(R.id.btnMove).setVisibility(View.INVISIBLE);
                        }

                        if(currentPlayer.getPieceAtIndex(selectedCell.getPieceIndex()).getAttackRange() > 0){
                            findViewById(R.id.btnAttack).setVisibility(View.VISIBLE);
                        } else{
                            findViewById(R.id.btnAttack).setVisibility(View.INVISIBLE);
                        }

                        vibrate(1000);
                    } else { //Display that you cannot choose opponent piece and reset the selections.
                        Toast.makeText(PlayActivity.this, "You cannot select opponent piece", Toast.LENGTH_SHORT).show();

                        flushSelectedCell();

                        isSourcePositionSelected = false;

                        turnButtons.setVisibility(View.INVISIBLE);
                    }
                } else{ //If there is no piece at the clicked cell than reset the flags/selections.
                    flushSelectedCell();

                    isSourcePositionSelected = false;

                    turnButtons.setVisibility(View.INVISIBLE);

                    return true;
                }

                // Returning true consumes the long press, so the short click listener does not
                // also fire for the same touch.
                return true;
            }
        });
    }

    //Method that refreshes the pictures of the board cells.
    public void flushPieceImages(){
        //Get the current state of the board.
        Board gameBoard = game.getBoard();

        //Get the players.
        Player[] players = game.getPlayers();

        //Loop through all the cells of the game.
        for(int row = 0; row < Properties.BOARD_SIZE.getValue(); row++){
            for(int column = 0; column < Properties.BOARD_SIZE.getValue(); column++){
                Cell cellToBeUpdated = gameBoard.getCell(new Position(row, column));

                //Get the cell at the corresponding row and column.
                LinearLayout boardTable = findViewById(R.id.boardTable);
                View boardRow = boardTable.getChildAt(row);

                if(boardRow instanceof LinearLayout){
                    View frameToBeUpdated = ((LinearLayout) boardRow).getChildAt(column);

                    if(frameToBeUpdated instanceof  FrameLayout){
                        View pieceButton = ((FrameLayout) frameToBeUpdated).getChildAt(1);
                        View vitalityText = ((FrameLayout) frameToBeUpdated).getChildAt(2);

                        if(pieceButton instanceof ImageButton && vitalityText instanceof TextView){
                            //Change the picture of the button to the current game state.
                            if(cellToBeUpdated.isEmpty()){
                                ((ImageButton) pieceButton).setImageResource(R.drawable.empty);
                                vitalityText.setVisibility(View.GONE);
                            } else {
                                //Get the owner and piece index of the cell.
                                int ownerOfCell = cellToBeUpdated.getPlayerIndex();
                                int pieceIndex = cellToBeUpdated.getPieceIndex();

                                //If a piece is frozen use frozen drawables, else use the normal ones.
                                if(players[ownerOfCell].getPieceAtIndex(pieceIndex).getRemainingFrozenRounds() > 0){
                                    ((ImageButton) pieceButton).setImageResource(drawablesOfFrozenPieces[ownerOfCell][pieceIndex]);
                                } else {
                                    ((ImageButton) pieceButton).setImageResource(drawablesOfPieces[ownerOfCell][pieceIndex]);
                                }

                                //Set the pieces vitality.
                                ((TextView) vitalityText).setText("" + players[ownerOfCell].getPieceArray()[pieceIndex].getVitality());

                                //Get the toggle button to check display or not the vitality text box.
                                ToggleButton vitalityButton = findViewById(R.id.btnVitalities);

                                // The vitality text follows the toggle, so a redraw keeps the
                                // toggle's choice.
                                if(vitalityButton.isChecked()){
                                    vitalityText.setVisibility(View.VISIBLE);
                                } else {
                                    vitalityText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //Method that constructs the board cells.
    public void setBoardImages(){
        //Get the board.
        Board board = game.getBoard();

        //Create a layout for the piece images.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        //Refer to the layout container.
        LinearLayout boardTable = findViewById(R.id.boardTable);

        //Set the images of the board according to the game state.
        int[][] specialCellPositions = board.getSpecialCellsPositions();

        //Loop through all the elements in the board.
        for(int i = 0; i < boardTable.getChildCount(); i++){
            View rowComponent = boardTable.getChildAt(i);

            if(rowComponent instanceof LinearLayout){
                LinearLayout row = (LinearLayout) rowComponent;

                for(int j = 0; j < row.getChildCount(); j++){
                    View columnComponent = row.getChildAt(j);

                    if(columnComponent instanceof FrameLayout){
                        Cell cellTemp = board.getCell(new Position(i, j));
                        FrameLayout cell = (FrameLayout) columnComponent;

                        //Create a cell image.
                        ImageView cellImage = new ImageView(this);

                        //Create a button for the pieces.
                        final ImageButton pieceButton = new ImageButton(this);

                        //Check if the cell is a special cell or not.
                        if(i == specialCellPositions[0][0] && j == specialCellPositions[0][1]){
                            cellImage.setImageResource(R.drawable.specialcell11);
                        } else if(i == specialCellPositions[1][0] && j == specialCellPositions[1][1]){
                            cellImage.setImageResource(R.drawable.specialcell14);
                        } else if(i == specialCellPositions[2][0] && j == specialCellPositions[2][1]){
                            cellImage.setImageResource(R.drawable.specialcell63);
                        } else if(i == specialCellPositions[3][0] && j == specialCellPositions[3][1]){
                            cellImage.setImageResource(R.drawable.specialcell66);
                        } else {
                            //Set the backgrounds of the corresponding piece buttons.
                            if ((i + j) % 2 == 0) {
                                cellImage.setImageResource(R.drawable.tileblack);
                            } else {
                                cellImage.setImageResource(R.drawable.tilewhite);
                            }
                        }

                        cellImage.setBackground(null);
                        cellImage.setEnabled(true);
                        cellImage.setLayoutParams(params);

                        //Create a textview for storing the vitality of the pieces.
                        TextView vitalityTextBox = new TextView(this);
                        // Added hidden. The vitality toggle and flushPieceImages decide when it
                        // shows.
                        vitalityTextBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        vitalityTextBox.setPadding(10, 0, 0, 0);
                        vitalityTextBox.setTextColor(Color.parseColor("#3bb23b"));
                        vitalityTextBox.setTypeface(null, Typeface.BOLD);
                        vitalityTextBox.setVisibility(View.GONE);

                        //Check the state of a cell in the game.
                        //If it is not empty and frozen than uses a different icon.
                        if(!cellTemp.isEmpty()){
                            Player[] players = game.getPlayers();

                            // Frozen means at least one remaining frozen round.
                            if(players[cellTemp.getPlayerIndex()].getPieceAtIndex(cellTemp.getPieceIndex()).getRemainingFrozenRounds() > 0){
                                pieceButton.setImageResource(drawablesOfFrozenPieces[cellTemp.getPlayerIndex()][cellTemp.getPieceIndex()]);
                            } else{
                                pieceButton.setImageResource(drawablesOfPieces[cellTemp.getPlayerIndex()][cellTemp.getPieceIndex()]);
                            }
                        } else{
                            pieceButton.setImageResource(R.drawable.empty);
                        }

                        // Setting the background to null removes the default button frame, so the
                        // tile image below shows through.
                        pieceButton.setEnabled(true);
                        pieceButton.setBackground(null);
                        pieceButton.setLayoutParams(params);

                        //Set the scale type to center.
                        pieceButton.setScaleType(ImageView.ScaleType.CENTER);

                        //Set the adjust view bounds for keeping the aspect ratio.
                        pieceButton.setAdjustViewBounds(true);

                        //Set the padding to zero for not shrinking out the image.
                        pieceButton.setPadding(0, 0, 0, 0);

                        //Add a tag to the piece image button.
                        pieceButton.setTag(Properties.BOARD_SIZE.getValue() * i + j);

                        //Add click and long click listeners to all the piece buttons.
                        addBoardButtonListener(pieceButton);

                        //Add the images to the corresponding cell.
                        cell.addView(cellImage);
                        cell.addView(pieceButton);
                        cell.addView(vitalityTextBox);
                    }
                }
            }
        }
    }

    //Method that updates the text view elements of score configurations.
    //Text Views scorePlayer1 and scorePlayer2 are the necessary text views in this function.
    public void updateScore(int newScore, int playerIndex){
        TextView textView;

        // Any index other than the white player's updates the second score view.
        if(playerIndex == Indexes.WHITE_PLAYER_INDEX.getValue()){
            textView = findViewById(R.id.scorePlayer1);
        } else{
            textView = findViewById(R.id.scorePlayer2);
        }

        textView.setText("" + newScore);
    }

    //Method that highlights the selected position.
    public void highlightSelectedCell(int posRow, int posCol, int sourceImage){
        LinearLayout boardTable = findViewById(R.id.boardTable);
        View boardRow = boardTable.getChildAt(posRow);

        if(boardRow instanceof LinearLayout){
            View frameToBeUpdated = ((LinearLayout) boardRow).getChildAt(posCol);

            if(frameToBeUpdated instanceof  FrameLayout){
                View cellImage = ((FrameLayout) frameToBeUpdated).getChildAt(0);

                if(cellImage instanceof ImageView){
                    ((ImageView) cellImage).setImageResource(sourceImage);
                }
            }
        }
    }

    //Method that returns the indexes of dead pieces that may be returned to the board.
    public ArrayList<Integer> getDeadPieceIndexes(){
        int playerIndex = game.getCurrentPlayerIndex();
        ArrayList<Integer> deadPieceIndexList = new ArrayList<Integer>();
        Player player = game.getPlayers()[playerIndex];

        //Loop through the pieces of the player and measure if the piece is dead, than add the dead index to the list.
        for(int i = 0; i < Properties.PIECE_COUNT.getValue(); i++){
            // Vitality 0 counts as dead as well as negative values.
            if(player.getPieceArray()[i].getVitality() <= 0){
                deadPieceIndexList.add(i);
            }
        }

        return deadPieceIndexList;
    }

    //Method that normalizes the flat chess board after selecting a piece or performing an appropriate action.
    public void flushSelectedCell(){
        // Restores only the tile images at child 0, not the pieces. It must pick the same images
        // as setBoardImages, or a tile changes look after a highlight is cleared.
        Board board = game.getBoard();

        //Refer to the layout container.
        LinearLayout boardTable = findViewById(R.id.boardTable);

        int[][] specialCellPositions = board.getSpecialCellsPositions();

        //Loop through all the elements in the board.
        for(int i = 0; i < boardTable.getChildCount(); i++){
            View rowComponent = boardTable.getChildAt(i);

            if(rowComponent instanceof LinearLayout){
                LinearLayout row = (LinearLayout) rowComponent;

                for(int j = 0; j < row.getChildCount(); j++){
                    View columnComponent = row.getChildAt(j);

                    if(columnComponent instanceof FrameLayout){
                        FrameLayout cell = (FrameLayout) columnComponent;
                        View component = cell.getChildAt(0);

                        if(component instanceof ImageView){
                            //Check for special cells too.
                            if(i == specialCellPositions[0][0] && j == specialCellPositions[0][1]){
                                ((ImageView) component).setImageResource(R.drawable.specialcell11);
                            } else if(i == specialCellPositions[1][0] && j == specialCellPositions[1][1]){
                                ((ImageView) component).setImageResource(R.drawable.specialcell14);
                            } else if(i == specialCellPositions[2][0] && j == specialCellPositions[2][1]){
                                ((ImageView) component).setImageResource(R.drawable.specialcell63);
                            } else if(i == specialCellPositions[3][0] && j == specialCellPositions[3][1]){
                                ((ImageView) component).setImageResource(R.drawable.specialcell66);
                            } else{
                                if((i + j) % 2 == 0){
                                    ((ImageView) component).setImageResource(R.drawable.tileblack);
                                } else{
                                    ((ImageView) component).setImageResource(R.drawable.tilewhite);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //Method that takes action according to game end.
    public void gameEnded(){
        // Saves the result, then opens the result screen. finish() removes this activity, so going
        // back does not return to the ended game.
        if(isSoundOpen) {
            //Play the sound effect.
            endGameSound.start();
        }

        //When the game ended, then goto the result activity.
        //Get the players.
        Player[] players = game.getPlayers();
        Player whitePlayer = players[Indexes.WHITE_PLAYER_INDEX.getValue()];
        Player blackPlayer = players[Indexes.BLACK_PLAYER_INDEX.getValue()];

        // Player 1 is always the white player. Both trailing fields are passed as empty strings.
        GameResult result =
                new GameResult(whitePlayer.getUserName(), whitePlayer.getScore(), blackPlayer.getUserName(), blackPlayer.getScore(), "", "");

        //Save the result of the game.
        SQLiteRepository sqlLiteScoreRepository = new SQLiteRepository(this);
        sqlLiteScoreRepository.save(result);

        vibrate(1000);

        //Start a new activity to show the state of the game to user.
        Intent intent = new Intent(this, ResultActivity.class);

        //Add parameters to the bundle object.
        intent.putExtra("result", game.isDraw());
        intent.putExtra("winner", game.getWinnerIndex());
        intent.putExtra("scoreOfPlayer1", whitePlayer.getScore());
        intent.putExtra("scoreOfPlayer2", blackPlayer.getScore());

        //Start the activity.
        startActivity(intent);

        finish();
    }

    public void setPlayerNames(
            TextView namePlayer1TextView, String playerName1, TextView namePlayer2TextView, String playerName2) {
        //Set texts of views of players names.
        namePlayer1TextView.setText(playerName1);
        namePlayer2TextView.setText(playerName2);

        //Add the string values of the player names to players themselves.
        Player[] players = game.getPlayers();

        players[Indexes.WHITE_PLAYER_INDEX.getValue()].setUserName(playerName1);
        players[Indexes.BLACK_PLAYER_INDEX.getValue()].setUserName(playerName2);
    }

    //Method that changes the dead pieces' drawables to ghost drawables.
    public void showGhostPieces(ArrayList<Integer> ghostIndexes){
        Board gameBoard = game.getBoard();
        int currentPlayerIndex = game.getCurrentPlayerIndex();
        Position[][] initialPosList = gameBoard.getInitialPositions();

        for(int i = 0; i < ghostIndexes.size(); i++){
            int deadPieceIndex = ghostIndexes.get(i);
            // Initial positions are indexed by player, then by piece index.
            int rowToBeUpdated = initialPosList[currentPlayerIndex][deadPieceIndex].getRow();
            int columnToBeUpdated = initialPosList[currentPlayerIndex][deadPieceIndex].getColumn();

            // The starting cell must be empty for the ghost to be shown.
            if(!gameBoard.getBoardCells()[rowToBeUpdated][columnToBeUpdated].isEmpty()) continue;

            //Get the corresponding position on the board.
            LinearLayout boardTable = findViewById(R.id.boardTable);
            View boardRow = boardTable.getChildAt(rowToBeUpdated);

            if(boardRow instanceof LinearLayout){
                View frameToBeUpdated = ((LinearLayout) boardRow).getChildAt(columnToBeUpdated);

                if(frameToBeUpdated instanceof  FrameLayout){
                    View tile = ((FrameLayout) frameToBeUpdated).getChildAt(0);
                    View pieceButton = ((FrameLayout) frameToBeUpdated).getChildAt(1);

                    // Only frames that still have the tile at 0 and the button at 1 are changed.
                    if(pieceButton instanceof ImageButton && tile instanceof ImageView){
                        ((ImageView) tile).setImageResource(R.drawable.htile);
                        ((ImageButton) pieceButton).setImageResource(drawablesOfGhostPieces[currentPlayerIndex][deadPieceIndex]);
                    }
                }
            }
        }
    }

    //Method that plays sound effects for the turns.
    public void playSoundEffects(boolean specialCellConquered){
        //If sounds are opened than play sounds, otherwise ignore the functions.
        if(isSoundOpen){
            if(turnType == Indexes.TYPE_ATTACK.getValue()){
                attackSound.start();
            }

            if(turnType == Indexes.TYPE_MOVE.getValue()){
                if(specialCellConquered){
                    specialCellSound.start();
                } else {
                    moveSound.start();
                }
            }

            if(turnType == Indexes.TYPE_FREEZE.getValue()){
                freezeSound.start();
            }

            if(turnType == Indexes.TYPE_HEAL.getValue()){
                healSound.start();
            }

            if(turnType == Indexes.TYPE_REVIVE.getValue()){
                reviveSound.start();
            }

            if(turnType == Indexes.TYPE_TELEPORT.getValue()){
                teleportSound.start();
            }
        }
    }

    //Method provides vibrations when it is on from settings.
    private void vibrate(int value){

        // The vibration setting is read only in onCreate, so a change elsewhere applies from the
        // next time this activity is created.
        if(isVibrationOpen){
            vibe.vibrate(value);
        }
    }

    @Override
    public void onPause(){
        // The shared background music stops while this screen is not in the foreground.
        super.onPause();

        // myMusic is shared with MainActivity.
        if(MainActivity.myMusic.isPlaying()){
            MainActivity.myMusic.pause();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // A sound still playing, such as the end game sound, is released once it completes.
        for(MediaPlayer sound : new MediaPlayer[]{moveSound, combatSound, attackSound, freezeSound, healSound,
                reviveSound, teleportSound, specialCellSound, endGameSound}){
            if(sound.isPlaying()){
                sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
            } else{
                sound.release();
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The music setting is read again on every resume, so turning it off elsewhere keeps it
        // silent here.
        if(!MainActivity.myMusic.isPlaying() && settingRepository.getMusic()){
            MainActivity.myMusic.start();
        }
    }
}
