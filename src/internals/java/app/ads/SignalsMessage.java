/*
 * Lite message with three int fields and one shared default instance, registered with LiteMessage
 * when the class loads. dynamicMethod answers the base class's requests by number: it builds
 * message info, new messages and new builders, and returns the shared default.
 */
package app.ads;

public final class SignalsMessage extends LiteMessage<SignalsMessage, SignalsMessageBuilder> implements LiteMessageOrBuilder {
    /**
     * Shared default instance, returned both by getDefaultInstance and by dynamicMethod for method
     * 6.
     */
    private static final SignalsMessage zzb = new SignalsMessage();
    private int zze;
    private int zzf;
    private int zzg;

    static {
        // The registration runs in the static initializer, so the default instance is in place
        // before any other use of the class.
        LiteMessage.registerDefaultInstance(SignalsMessage.class, zzb);
    }

    public static SignalsMessage getDefaultInstance() {
        return zzb;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifting by one maps method 1 to case 0 (the byte 1), 3 to message info, 4 to a new
        // message, 5 to a new builder and 6 to the shared default; method 2 and any unmatched
        // number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                {
                    Object[] fields = {"", "", ""};
                    SignalsMessage defaultInstance = SignalsMessage.zzb;
                    return new MessageInfo(defaultInstance, "", fields);
                }
            case 3:
                return new SignalsMessage();
            case 4:
                return new SignalsMessageBuilder(0);
            case 5:
                return SignalsMessage.zzb;
            default:
                return null;
        }
    }
}
