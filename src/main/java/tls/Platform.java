/*
 * Picks one platform helper when the class loads and returns it from getInstance. The base class
 * supplies generic TLS defaults: it finds the trust manager inside an SSL socket factory by
 * reflection, builds certificate chain cleaners from its accepted issuers, encodes protocol lists
 * and logs through java.util.logging under OkHttpClient's logger name. The socket and protocol
 * hooks do nothing here, so behaviour there depends on which platform createInstance returned.
 */
package tls;

import okhttp3.OkHttpClient;

import okhttp3.Protocol;

import androidx.annotation.Nullable;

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

import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

import strings.StringDecoder;

import okio.Buffer;

public class Platform {
  public static final int INFO_LEVEL = 4;
  public static final int WARNING_LEVEL = 5;
  private static final Platform instance = createInstance();
  /**
   * Static fields initialize in textual order, so logger is assigned only after createInstance has
   * returned.
   */
  private static final Logger logger =
      Logger.getLogger(
          OkHttpClient.class
              .getName());

  /**
   * Candidates are tried in a fixed order and the first non-null result wins; the Android
   * candidate is tried only when isAndroid is true, and a plain Platform is the final fallback.
   */
  private static Platform createInstance() {
    Platform testPlatform = AppContextHolder.tryCreate();
    if (testPlatform != null) return testPlatform;

    if (isAndroid()) {
      Platform android = AndroidPlatform.tryCreate();
      if (android != null) return android;
    }

    InterstitialManager jdk9 = InterstitialManager.tryCreate();
    if (jdk9 != null) return jdk9;

    Platform jdk8 = JdkPlatform.tryCreate();
    if (jdk8 != null) return jdk8;

    return new Platform();
  }

  /**
   * Either match counts: a system property compared with a fixed string, or the name of the first
   * installed security provider.
   */
  public static boolean isAndroid() {
    return StringDecoder.decode(new byte[]{}, "")
        .equals(System.getProperty(StringDecoder.decode(new byte[]{}, "")))
        || StringDecoder.decode(new byte[]{}, "")
            .equals(Security.getProviders()[0].getName());
  }

  public static Platform getInstance() {
    return instance;
  }

  public String getPlatformName() {
    return StringDecoder.decode(new byte[]{}, "");
  }

  /**
   * Loads a holder class by name, reads a field of that type from the factory, then reads an
   * X509TrustManager from the holder; returns null when the class, field or value is missing.
   */
  protected X509TrustManager findTrustManager(SSLSocketFactory sslSocketFactory) {
    try {
      Class<?> holderClass =
          Class.forName(StringDecoder.decode(new byte[]{}, ""));
      Object holder = readField(sslSocketFactory, holderClass, StringDecoder.decode(new byte[]{}, ""));
      if (holder == null) return null;
      return readField(holder, X509TrustManager.class, StringDecoder.decode(new byte[]{}, ""));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout)
      throws IOException {
    socket.connect(address, connectTimeout);
  }

  public void log(int level, String message, Throwable t) {
    // Only WARNING_LEVEL maps to WARNING; any other int, not just INFO_LEVEL, logs as INFO.
    Level logLevel = level == WARNING_LEVEL ? Level.WARNING : Level.INFO;
    logger.log(logLevel, message, t);
  }

  /**
   * Writes each name as a length byte followed by its UTF-8 text and skips HTTP_1_0: HTTP_2 and
   * HTTP_1_1 give 0x02 "h2" 0x08 "http/1.1", 12 bytes.
   */
  static byte[] encodeProtocols(List<Protocol> protocols) {
    Buffer buffer = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      buffer.writeByte(protocol.toString().length());
      buffer.writeUtf8(protocol.toString());
    }
    return buffer.readByteArray();
  }

  /**
   * Captures the current stack as a Throwable only when FINE is enabled; otherwise returns null.
   */
  public Object createLogTrace(String closeableRef) {
    return logger.isLoggable(Level.FINE) ? new Throwable(closeableRef) : null;
  }

  /**
   * trace is cast to Throwable, so it must be null or a value from createLogTrace; a suffix is
   * added only when it is null.
   */
  public void logMessage(String message, Object trace) {
    String toLog = trace == null ? message + StringDecoder.decode(new byte[]{}, "") : message;
    log(WARNING_LEVEL, toLog, (Throwable) trace);
  }

  /**
   * Same HTTP_1_0 filtering as encodeProtocols, but the result is a list of plain names.
   */
  public static List<String> protocolNames(List<Protocol> protocols) {
    List<String> result = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      result.add(protocol.toString());
    }
    return result;
  }

  public SSLContext createSslContext() {
    try {
      return SSLContext.getInstance(StringDecoder.decode(new byte[]{}, ""));
    } catch (NoSuchAlgorithmException e) {
      // A missing algorithm becomes an unchecked IllegalStateException, so callers see no checked
      // exception.
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""), e);
    }
  }

  public TrustRootIndex createTrustRootIndex(X509TrustManager trustManager) {
    // The index is built from the issuers the trust manager accepts at the time of this call.
    return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
  }

  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(createTrustRootIndex(trustManager));
  }

  /**
   * Throws, naming the platform and the factory class, instead of returning null when no trust
   * manager is found.
   */
  public CertificateChainCleaner getCertificateChainCleaner(SSLSocketFactory sslSocketFactory) {
    X509TrustManager trustManager = findTrustManager(sslSocketFactory);
    if (trustManager == null) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "")
          + getInstance()
          + StringDecoder.decode(new byte[]{}, "")
          + sslSocketFactory.getClass());
    }
    return buildCertificateChainCleaner(trustManager);
  }

  /**
   * Walks from the runtime class up to Object, and the first class declaring the name decides: a
   * null or wrong-typed value returns null without looking further.
   */
  static <T> T readField(Object obj, Class<T> fieldType, String fieldName) {
    for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object value = field.get(obj);
        if (value == null || !fieldType.isInstance(value)) return null;
        return fieldType.cast(value);
      } catch (NoSuchFieldException ignored) {
      } catch (IllegalAccessException e) {
        // setAccessible(true) was called just before, so an access failure is reported as an
        // AssertionError.
        throw new AssertionError();
      }
    }

    // Field not found in the class hierarchy; retry on the object held in a fallback field.
    if (!fieldName.equals(StringDecoder.decode(new byte[]{}, ""))) {
      Object delegate =
          readField(obj, Object.class, StringDecoder.decode(new byte[]{}, ""));
      if (delegate != null) return readField(delegate, fieldType, fieldName);
    }

    return null;
  }

  /**
   * Leaves the socket unchanged in this base class.
   */
  public void configureSocket(SSLSocket sslSocket) {}

  public void configureProtocols(SSLSocket socket, String hostname, List<Protocol> protocolList) {

  }

  /**
   * null means no negotiated protocol is known, so callers must handle that case.
   */
  @Nullable
  public String getSelectedProtocol(SSLSocket socket) {
    return null;
  }

  /**
   * This base class allows cleartext for every host.
   */
  public boolean isCleartextTrafficPermitted(String hostname) {
    return true;
  }
}
