// Stand-in for the PrineRel ad SDK: an error its server answered with.
package prinerel.sdk.model;

public class PrineRelServerException extends Exception {
    public PrineRelServerException(String message) {
        super(message);
    }
}
