/*
 * Builder for SignalsRequestMessage, seeded with that message's default instance.
 */
package app.ads;

public final class SignalsRequestBuilder extends LiteMessageBuilder<SignalsRequestMessage, SignalsRequestBuilder> {
    public SignalsRequestBuilder() {
        super(SignalsRequestMessage.getDefaultInstance());
    }
}
