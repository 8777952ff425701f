/*
 * Holds ad request settings as a generated-style message, with one shared default instance
 * registered when the class loads. Presence bits in bitField0 are set by the static setters, and
 * dynamicMethod answers the message runtime by numeric request.
 */
package app.ads;

public final class AdRequestSettings extends LiteMessage<AdRequestSettings, AdRequestSettingsBuilder> implements LiteMessageOrBuilder {
    private static final AdRequestSettings defaultInstance = new AdRequestSettings();
    /**
     * Bit 1 marks settingId as set and bit 8 marks secondaryConfig. The setters OR these bits in,
     * and nothing here clears them.
     */
    private int bitField0;
    private SecondaryConfig secondaryConfig;
    private int settingId;
    private PrimaryConfig primaryConfig;
    /**
     * Every new instance starts at 1000, the default instance included.
     */
    private int maxAdCount = 1000;
    private ExtraConfig extraConfig;
    private FilterConfig filterConfig;
    private ExtraOptions extraOptions;
    private TertiaryConfig tertiaryConfig;
    private QualifierConfig qualifierConfig;
    private LiteList<AdRequestItem> itemList = (LiteList<AdRequestItem>) (LiteList) LiteArrayList.EMPTY;
    private LiteList<NestedItem> nestedList = (LiteList<NestedItem>) (LiteList) itemList;

    static {
        LiteMessage.registerDefaultInstance(AdRequestSettings.class, defaultInstance);
    }

    public final SecondaryConfig getSecondaryConfig()
    {
        // Falls back to SecondaryConfig's default instance, so this getter never returns null.
        return secondaryConfig != null ? secondaryConfig : SecondaryConfig.getDefaultInstance();
    }

    public static void setSettingId(AdRequestSettings settings, SettingId value)
    {
        // Stores the enum's number rather than the enum itself.
        settings.settingId = value.number;
        settings.bitField0 = settings.bitField0 | 1;
    }

    public static void setSecondaryConfig(AdRequestSettings settings, SecondaryConfig config)
    {
        settings.secondaryConfig = config;
        settings.bitField0 = settings.bitField0 | 8;
    }

    @Override
    public final Object dynamicMethod(int value, Object obj, Object obj2) {
        // The request is shifted down by one. Request 1 returns byte 1, 3 the field info, 4 a new
        // instance, 5 a builder and 6 the default instance. Every other value returns null.
        switch (value - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The verifier objects and the AdRequestItem and NestedItem classes sit among the
                // entries that describe the fields to the runtime.
                Object[] fieldInfo = {"", "", SettingIdVerifier.INSTANCE, "", ModeVerifier.INSTANCE, "", "", "", AdRequestItem.class, "", "", "", "", "", "", NestedItem.class};
                return new LiteMessageInfo(defaultInstance, "", fieldInfo);
            case 3:
                return new AdRequestSettings();
            case 4:
                return new AdRequestSettingsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public static AdRequestSettings getDefaultInstance()
    {
        return defaultInstance;
    }

    public static AdRequestSettings getInstance()
    {
        return defaultInstance;
    }
}
