/*
 * Runs one of two background jobs, picked by which constructor built it. One job initializes a
 * cache store and releases a waiting thread. The other gathers diagnostic text from a signature
 * service: the TA version, authorization state, the device serial and, when authorized, the device
 * and intermediate certificate details and a login test result. That text is then posted to the
 * activity's handler.
 */
package app.certcheck;

import android.os.Build;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import app.certificate.CertInfo;
import app.signature.SignatureService;
import app.aidl.SignatureSource;
import app.tasks.DispatchRunnable;
import net.soldenia.androidtv.ui.LoginTestActivity;

public final class CertCheckTask extends Thread {
  /** 0: cache initialisation, 1: login test. */
  public final int kind;
  /**
   * Its type depends on kind: a CacheStore for 0, a LoginTestActivity for 1.
   */
  public final Object target;
  /**
   * A ConditionVariable for kind 0, a SignatureSource for 1; run casts it without checking.
   */
  public final Object argument;

  public CertCheckTask(LoginTestActivity activity, SignatureSource source) {
    super();
    this.kind = 1;
    this.target = activity;
    this.argument = source;
  }

  public CertCheckTask(CacheStore cacheStore, ConditionVariable variable) {
    super("ExoPlayer:SimpleCacheInit");
    this.kind = 0;
    this.target = cacheStore;
    this.argument = variable;
  }

  @Override
  public final void run() {
    // Any kind other than 0 takes the login-test branch.
    switch (this.kind) {
      case 0:
        // The variable is opened while the lock is held, so the waiter may resume at once, but
        // code that synchronizes on the same store blocks until initialize returns.
        synchronized (this.target) {
          ((ConditionVariable) this.argument).open();
          CacheStore.initialize((CacheStore) this.target);
          return;
        }
      default:
        LoginTestActivity target = (LoginTestActivity) this.target;
        SignatureSource source = (SignatureSource) this.argument;
          StringBuilder log = new StringBuilder();
          try {
            SignatureService service = (SignatureService) source;
            int taVersion;
            // Query the TA version over the signature service binder (transaction 2).
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
              data.writeInterfaceToken("fr.evlevel.fbxservices.signature.ISignatureService");
              IBinder remote = service.remote;
              remote.transact(2, data, reply, 0);
              // Rethrows any exception the remote side wrote into the reply before the int is
              // read.
              reply.readException();
              taVersion = reply.readInt();
            } finally {
              // Both parcels are recycled even when transact or readException throws.
              reply.recycle();
              data.recycle();
            }
            log.append("TA version : ").append(taVersion).append("\n\n");

            boolean authorized = ((SignatureService) source).isAuthorized();
            log.append("Authorized : ").append(authorized).append("\n\n");

            String serialNumber = Build.SERIAL;
            log.append("Device serial : ").append(serialNumber).append("\n\n");

            // The service is queried again here rather than reusing the logged value.
            if (((SignatureService) source).isAuthorized()) {
              CertInfo certInfo = ((SignatureService) source).getCertInfo();

              Log.i("LoginTestActivity", "cert: " + certInfo.cert);
              Log.i("LoginTestActivity", "im_chain cert: " + certInfo.im);

              try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The PEM text is turned into bytes with the platform default charset.
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certInfo.cert.getBytes()));
                log.append("Device cert subject: ").append(cert.getSubjectDN()).append("\n");
                log.append("Device cert issuer: ").append(cert.getIssuerDN()).append("\n");
                log.append("Device cert expire: ").append(cert.getNotAfter()).append("\n");
                // A null key usage is passed as an empty array.
                log.append("Device cert usage: ").append(LoginTestActivity.Companion.keyUsageToString(cert.getKeyUsage() != null ? cert.getKeyUsage() : new boolean[0])).append("\n");
                log.append("Device cert ext usage: ").append(cert.getExtendedKeyUsage()).append("\n");
                log.append("\n");
                String chain = certInfo.im;
                // split removes the end marker and drops trailing empty pieces; "A<END>\nB<END>\n"
                // gives "A", "\nB" and "\n".
                String[] certs = chain.split("-----END CERTIFICATE-----");
                for (String c : certs) {
                  Log.i("LoginTestActivity", "im: " + c);
                  // The first blank piece, such as the trailing "\n", ends the loop.
                  if (c.trim().isEmpty()) {
                    break;
                  }
                  // Puts back the end marker that split removed, so the piece is complete PEM
                  // again.
                  c = (c + "-----END CERTIFICATE-----").trim();
                  cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(c.getBytes()));
                  log.append("Intermediate cert subject: ").append(cert.getSubjectDN()).append("\n");
                  log.append("Intermediate cert issuer: ").append(cert.getIssuerDN()).append("\n");
                  log.append("Intermediate cert expire: ").append(cert.getNotAfter()).append("\n");
                  log.append("Intermediate cert usage: ").append(LoginTestActivity.Companion.keyUsageToString(cert.getKeyUsage() != null ? cert.getKeyUsage() : new boolean[0])).append("\n");
                  log.append("Intermediate cert ext usage: ").append(cert.getExtendedKeyUsage()).append("\n");
                  log.append("\n");
                }
              } catch (CertificateException ex) {
                // A parse failure skips any remaining intermediates, but the login test below
                // still runs.
                Log.e("LoginTestActivity", "failed to load certificate: " + ex);
              }

              String result = LoginTestActivity.Companion.fetchRights(source, taVersion, certInfo);
              log.append("Login test:\n").append(result);
              Log.i("LoginTestActivity", "login test: " + result);
            }
          } catch (RemoteException e) {
            // After a binder failure, whatever text was gathered so far is still posted.
            e.printStackTrace();
          }
          // The log is delivered to the activity's thread with code 25.
          target.getHandler().post(new DispatchRunnable(25, this, log));
          return;
    }
  }
}
