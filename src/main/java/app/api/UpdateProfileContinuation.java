/*
 * Keeps the state of a suspended UserRepository.updateProfile call and has room for a Profile and
 * a String; when resumed, it stores the resume value and calls updateProfile again with null and
 * itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;
import net.soldenia.core.repository.model.Profile;

public final class UpdateProfileContinuation extends ContinuationImpl {
    public Profile spilledProfile;
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public UpdateProfileContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit, keeping the low bits of label; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateProfile(null, this);
    }
}
