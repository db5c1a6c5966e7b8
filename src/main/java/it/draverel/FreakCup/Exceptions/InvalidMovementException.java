/*
 * Checked throwable with an optional message; the game logic throws it when the chosen action
 * cannot reach its target.
 */
package it.draverel.FreakCup.Exceptions;

public class InvalidMovementException extends Throwable {
    public InvalidMovementException() {
    }

    public InvalidMovementException(String detailMessage) {
        super(detailMessage);
    }
}
