package signing;

import app.aidl.SignatureSource;

/** The binder interface of the device's signature service (descriptor fr.evlevel.fbxservices.signature.ISignatureService). */
public interface ISignatureService extends SignatureSource {
}
