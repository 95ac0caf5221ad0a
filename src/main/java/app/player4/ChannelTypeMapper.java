/*
 * Builds, once when the class loads, a table indexed by ChannelType ordinal that gives each listed
 * channel type a case number from 1 to 8. The numbers follow the order CHANNEL, TEST_CHANNEL,
 * FAST, TEST_FAST, REGIONAL, VOD, MOSAIC, UNKNOWN, and a switch on a ChannelType can branch on
 * them.
 */
package app.player4;

import net.soldenia.core.repository.model.ChannelType;

public abstract class ChannelTypeMapper {
    /**
     * Indexed by ordinal; a slot left at 0 means that constant has no case number.
     */
    public static final int[] $SwitchMap$net$oqee$core$repository$model$ChannelType;

    static {
        int[] ordinals = new int[ChannelType.values().length];
        // Each assignment has its own try, so a constant that cannot be resolved at run time
        // leaves only its own slot at 0 and does not abort the static initializer.
        try {
            ordinals[ChannelType.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.TEST_CHANNEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.FAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.TEST_FAST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.REGIONAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.VOD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.MOSAIC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$net$oqee$core$repository$model$ChannelType = ordinals;
    }
}
