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
 * Holds the profile fields while they are chosen. An existing profileItem prefills id and names,
 * otherwise they start null.
 */
public final class ProfileBuilder extends CoroutineScopeHolder {
    public final CreateProfileActivity activity;
    public String firstName;
    public String lastName;
    public String nickname;
    public final String profileId;
    public AvatarResponse selectedAvatar;
    public AgeRange selectedAgeRange = null;
    public AvatarShape selectedAvatarShape = null;
    public final String name;
    public final ProfileScenario viewModel;

    public ProfileBuilder(CreateProfileActivity createProfileActivity, ProfileScenario createProfileViewModel, String str, ProfileItem profileItem) {
        this.activity = createProfileActivity;
        this.viewModel = createProfileViewModel;
        this.name = str;
        // With a null profileItem, all four fields stay null, so buildProfile returns null until
        // every name is set.
        this.profileId = profileItem != null ? profileItem.getId() : null;
        this.firstName = profileItem != null ? profileItem.getAvatarColor() : null;
        this.lastName = profileItem != null ? profileItem.getAvatarTone() : null;
        this.nickname = profileItem != null ? profileItem.getName() : null;
    }

    /**
     * Returns null while any of age range, avatar shape, first name, last name or nickname is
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
        String str = this.firstName;
        if (str == null) {
            return null;
        }
        String str2 = this.lastName;
        if (str2 == null) {
            return null;
        }
        String str3 = this.nickname;
        if (str3 == null) {
            return null;
        }
        Profile profile = new Profile((String) null, str3, str, avatarShape.getKey(), str2, avatarShape.getPicture(), avatarShape.getGender(), ageRange.getKey(), AudioLanguage.AUTO, SubtitleLanguage.NONE, Appearance.DARK);
        return profile;
    }
}
