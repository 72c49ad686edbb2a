/*
 * Picks one runtime-specific Platform once, at class initialization, and exposes it through
 * getInstance for TLS, socket and logging hooks. findPlatform tries candidate factories in a fixed
 * order and keeps the first non-null result, falling back to this base class, whose hooks are
 * no-ops or defaults. Trust-manager lookup walks private fields through readField, and its result
 * feeds buildCertificateChainCleaner.
 */
package transport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import androidx.annotation.Nullable;
import strings.StringDecoder;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;
import okio.Buffer;

public class Platform {
  /**
   * log maps LEVEL_WARNING to Level.WARNING and every other level value to Level.INFO.
   */
  public static final int LEVEL_INFO = 4;
  public static final int LEVEL_WARNING = 5;

  /**
   * Static fields initialize in textual order, so LOGGER is still null while findPlatform runs to
   * build INSTANCE.
   */
  private static final Platform INSTANCE = findPlatform();
  private static final Logger LOGGER = Logger.getLogger(OkHttpClient.class.getName());

  public static Platform getInstance() {
    return INSTANCE;
  }


  /**
   * Returns true when a system property matches a decoded value; otherwise it compares the name of
   * the first installed security provider, which requires at least one provider to be present.
   */
  public static boolean isDefaultProvider() {
    if (StringDecoder.decode(new byte[]{}, "")
        .equals(System.getProperty(StringDecoder.decode(new byte[]{}, "")))) {
      return true;
    }

    String jdkProviderName = Security.getProviders()[0].getName();
    return StringDecoder.decode(new byte[]{}, "").equals(jdkProviderName);
  }

  /** Attempt to match the host runtime to a capable Platform implementation. */
  private static Platform findPlatform() {
    Platform android = AppContextHolder.tryCreate();
    if (android != null) return android;

    // ProviderPlatform is attempted only when isDefaultProvider is true; the other candidates are
    // tried in every case until one returns non-null.
    if (isDefaultProvider()) {
      Platform jdk9 = ProviderPlatform.tryCreate();
      if (jdk9 != null) return jdk9;
    }

    Platform atb = InterstitialManager.tryCreate();
    if (atb != null) return atb;
    
    Platform jdkWithJettyBoot = ReflectivePlatform.tryCreate();
    if (jdkWithJettyBoot != null) return jdkWithJettyBoot;

    // Fallback to Java defaults.
    return new Platform();
  }

  public String getPlatformName() {
    return StringDecoder.decode(new byte[]{}, "");
  }

  public void configureTlsExtensions(
      SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
  }

  public void afterHandshake(SSLSocket sslSocket) {
  }

  @Nullable public String getSelectedProtocol(SSLSocket socket) {
    return null;
  }

  public void connectSocket(Socket socket, InetSocketAddress address,
      int connectTimeout) throws IOException {
    socket.connect(address, connectTimeout);
  }

  /**
   * Reads a context object from a field of the factory, then an X509TrustManager field from that
   * context; a missing class, a missing field or a wrongly typed value yields null.
   */
  protected X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) {
    try {
      Object context = readField(sslSocketFactory, Class.forName(StringDecoder.decode(new byte[]{}, "")), StringDecoder.decode(new byte[]{}, ""));
      if (context == null) return null;
      return readField(context, X509TrustManager.class, StringDecoder.decode(new byte[]{}, ""));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
  }

  public TrustRootIndex buildTrustRootIndex(X509TrustManager trustManager) {
    return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
  }

  public boolean isCleartextTrafficPermitted(String hostname) {
    return true;
  }

  /**
   * Captures a stack trace in a Throwable only when FINE logging is on; logWarning later casts
   * this value to Throwable.
   */
  public Object createDebugInfo(String closeGuardMessage) {
    if (LOGGER.isLoggable(Level.FINE)) {
      return new Throwable(closeGuardMessage);
    }
    return null;
  }

  /**
   * The decoded suffix is appended only when info is null, and info must be null or a Throwable,
   * or the cast throws ClassCastException.
   */
  public void logWarning(String message, Object info) {
    String completeMessage = message + (info == null
        ? StringDecoder.decode(new byte[]{}, "")
        : "");
    log(LEVEL_WARNING, completeMessage, (Throwable) info);
  }

  public void log(int level, String message, Throwable t) {
    Level logLevel = (level == LEVEL_WARNING) ? Level.WARNING : Level.INFO;
    LOGGER.log(logLevel, message, t);
  }

  /**
   * Returns the concatenation of 8-bit, length prefixed protocol names.
   */
  static byte[] concatLengthPrefixed(List<Protocol> protocols) {
    // Each protocol name is written as one length byte followed by its UTF-8 bytes, with HTTP_1_0
    // skipped; for HTTP_1_1 and HTTP_2 the result is 0x08 "http/1.1" 0x02 "h2".
    Buffer result = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      result.writeByte(protocol.toString().length());
      result.writeUtf8(protocol.toString());
    }
    return result.readByteArray();
  }

  /** Returns the names of {@code protocols}, skipping {@code Protocol.HTTP_1_0}. */
  public static List<String> protocolNames(List<Protocol> protocols) {
    List<String> names = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      names.add(protocol.toString());
    }
    return names;
  }

  public SSLContext createSslContext() {
    try {
      return SSLContext.getInstance(StringDecoder.decode(new byte[]{}, ""));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""), e);
    }
  }

  /**
   * Reads the field named {@code fieldName} from {@code target}, searching its class and
   * superclasses, and returns the value if it is an instance of {@code fieldType}.
   */
  static <T> T readField(Object target, Class<T> fieldType, String fieldName) {
    // Walks from the runtime class up to, but not including, Object; the first class that declares
    // fieldName decides the result, so a null or wrongly typed value returns null without
    // searching further.
    for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object value = field.get(target);
        if (value == null || !fieldType.isInstance(value)) return null;
        return fieldType.cast(value);
      } catch (NoSuchFieldException ignored) {
      } catch (IllegalAccessException e) {
        throw new AssertionError();
      }
    }

    // Didn't find the field we wanted. As a last attempt,
    // look for it on the object held in another field.
    if (!fieldName.equals(StringDecoder.decode(new byte[]{}, "")))  {
      byte[] digest = {};
      // The name check above keeps the lookup of this fixed field from recursing into itself; when
      // that field holds an object, the search for fieldName restarts inside it.
      Object nested = readField(target, Object.class, StringDecoder.decode(digest, ""));
      if (nested != null) {
        return readField(nested, fieldType, fieldName);
      }
    }

    return null;
  }

  public CertificateChainCleaner buildCertificateChainCleaner(SSLSocketFactory sslSocketFactory) {
    X509TrustManager x509TrustManager = getTrustManager(sslSocketFactory);
    // Without a trust manager there is no issuer list to build from, so this throws
    // IllegalStateException naming the platform and the factory class.
    if (x509TrustManager == null) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "") + getInstance()
          + StringDecoder.decode(new byte[]{}, "") + String.valueOf(sslSocketFactory.getClass()));
    }
    return buildCertificateChainCleaner(x509TrustManager);
  }
}
