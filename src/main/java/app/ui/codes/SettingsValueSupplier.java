/*
 * Zero-argument supplier whose type code picks a settings value to build from SharedPrefService.
 * Codes 0, 1, 3 and any code not listed read the purchase code ban lift date, and code 2 does a
 * different ban lift read. Code 4 turns the saved user stream quality into a single ABR quality.
 * Codes 5 and 6 pair that quality with a fixed HEVC one. Every call reads the preferences again,
 * and no results are cached.
 */
package app.ui.codes;

import android.util.Log;

import stream.StreamQuality;

import kotlin.jvm.functions.Function0;

import app.device.EmulatorDetector;

import app.auth.login.QualityLimit;

import app.player.abr.AbrStreamQuality;
import app.player.abr.SingleAbrStreamQuality;
import app.player.abr.StreamQualitySettings;

import app.codec.CodecType;

import kotlin.NoWhenBranchMatchedException;

import media.AvcCodec2;
import media.HevcCodec2;

import net.soldenia.core.model.VideoCodec;
import net.soldenia.core.services.SharedPrefService;

public final class SettingsValueSupplier implements Function0 {
    public final int type;
    public final SharedPrefService service;

    public SettingsValueSupplier(SharedPrefService service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return service.readPurchaseCodeBanLiftDate();
            case 1:
                return service.readPurchaseCodeBanLiftDate();
            case 2:
                return service.readCydaZaBanLiftDate();
            case 3:
                return service.readPurchaseCodeBanLiftDate();
            case 4:
                SharedPrefService sharedPrefService = this.service;
                StreamQuality streamQuality = null;
                try {
                    // valueOf throws when the saved name matches no StreamQuality constant or is
                    // null, and any such exception leads to the fallback below.
                    streamQuality = StreamQuality.valueOf(sharedPrefService.readUserStreamQuality());
                } catch (Exception unused) {
                    // The log call runs while holding EmulatorDetector.lock, so it is serialised
                    // with any other code that locks on that object.
                    synchronized(EmulatorDetector.lock) {
                        Log.i("PlayerModule", "No recorded user stream quality in prefs, switching to default TV_AUTO", null);
                    }
                    // streamQuality is still null whenever this catch runs, because the assignment
                    // never completed, so the fallback is always TV_AUTO.
                    if (streamQuality == null) {
                        streamQuality = StreamQuality.TV_AUTO;
                    }
                }
                // The OTT flavour supplies both the bitrate cap and the codec. For example, if the
                // flavour reports HEVC, the result is a quality with that flavour's bandwidth and
                // HevcCodec2.
                QualityLimit qualityLimit = streamQuality.getOttFlavor();
                int maxBitrate = qualityLimit.getBandwithBits();
                VideoCodec codec = qualityLimit.getCodec();

                CodecType codecType;
                // Each VideoCodec maps to its CodecType singleton. A codec with no branch here
                // throws NoWhenBranchMatchedException, so a new codec value needs a case added.
                switch (codec) {
                    case AVC:
                        codecType = AvcCodec2.INSTANCE;
                        break;
                    case HEVC:
                        codecType = HevcCodec2.INSTANCE;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return new SingleAbrStreamQuality(new AbrStreamQuality(maxBitrate, codecType));
            case 5: {
                // Reuses the code-4 path through a new supplier, so the user quality is read from
                // preferences again on each call.
                SingleAbrStreamQuality userQuality = ((SingleAbrStreamQuality) new SettingsValueSupplier(this.service, 4).invoke());
                // The second quality is fixed at 10000000, in the same unit as getBandwithBits,
                // with HEVC, whatever the user chose. For example, a user quality of AVC is paired
                // with this HEVC entry.
                return new StreamQualitySettings(userQuality, new SingleAbrStreamQuality(new AbrStreamQuality(10000000, HevcCodec2.INSTANCE)));
            }
            case 6: {
                // Builds the same pairing as code 5: a fresh user quality plus the fixed HEVC
                // entry.
                SingleAbrStreamQuality userQuality = ((SingleAbrStreamQuality) new SettingsValueSupplier(this.service, 4).invoke());
                return new StreamQualitySettings(userQuality, new SingleAbrStreamQuality(new AbrStreamQuality(10000000, HevcCodec2.INSTANCE)));
            }
            default:
                return service.readPurchaseCodeBanLiftDate();
        }
    }
}
