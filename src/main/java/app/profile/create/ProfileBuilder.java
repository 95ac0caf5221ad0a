package app.profile.create;

import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.Appearance;
import net.soldenia.core.repository.model.AudioLanguage;
import net.soldenia.core.repository.model.AvatarResponse;
import net.soldenia.core.repository.model.AvatarShape;
import net.soldenia.core.repository.model.Profile;
import net.soldenia.core.repository.model.SubtitleLanguage;

import app.coroutine.CoroutineScopeHolder;
import app.profile.ProfileItem;

/**
 * Holds the profile fields while they are chosen. An existing profileItem prefills id, avatar colour and tone and nickname,
 * otherwise they start null.
 */
public final class ProfileBuilder extends CoroutineScopeHolder {
    public final CreateProfileActivity activity;
    public String avatarColor;
    public String avatarTone;
    public String nickname;
    public final String profileId;
    public AvatarResponse selectedAvatar;
    public AgeRange selectedAgeRange = null;
    public AvatarShape selectedAvatarShape = null;
    public final String name;
    public final ProfileScenario scenario;

    public ProfileBuilder(CreateProfileActivity createProfileActivity, ProfileScenario scenario, String name, ProfileItem profileItem) {
        this.activity = createProfileActivity;
        this.scenario = scenario;
        this.name = name;
        // With a null profileItem, all four fields stay null, so buildProfile returns null until
        // every name is set.
        this.profileId = profileItem != null ? profileItem.getId() : null;
        this.avatarColor = profileItem != null ? profileItem.getAvatarColor() : null;
        this.avatarTone = profileItem != null ? profileItem.getAvatarTone() : null;
        this.nickname = profileItem != null ? profileItem.getName() : null;
    }

    /**
     * Returns null while any of age range, avatar shape, avatar colour, avatar tone or nickname is
     * null. Empty strings still pass. The built profile has a null id and fixed AUTO audio, NONE
     * subtitles and DARK appearance.
     */
    public final Profile buildProfile() {
        AgeRange ageRange = this.selectedAgeRange;
        if (ageRange == null) {
            return null;
        }
        AvatarShape avatarShape = this.selectedAvatarShape;
        if (avatarShape == null) {
            return null;
        }
        String avatarColor = this.avatarColor;
        if (avatarColor == null) {
            return null;
        }
        String avatarTone = this.avatarTone;
        if (avatarTone == null) {
            return null;
        }
        String nickname = this.nickname;
        if (nickname == null) {
            return null;
        }
        return new Profile(null, nickname, avatarColor, avatarShape.getKey(), avatarTone, avatarShape.getPicture(), avatarShape.getGender(), ageRange.getKey(), AudioLanguage.AUTO, SubtitleLanguage.NONE, Appearance.DARK);
    }
}
