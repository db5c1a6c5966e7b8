/*
 * Checked throwable built either empty or with an error message passed to Throwable.
 */
package it.draverel.FreakCup.Exceptions;

public class ParserException extends Throwable {
    public ParserException(){

    }
    public ParserException(String errorMessage){
        super(errorMessage);
    }
}
