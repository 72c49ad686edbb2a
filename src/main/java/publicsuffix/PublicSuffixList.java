package publicsuffix;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import util.IoUtil;

import strings.StringDecoder;

import tls.Platform;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * Matches domain names against suffix rules loaded from a bundled resource.
 */
public final class PublicSuffixList {
  public static String resourcePath  = "";
  static {
    resourcePath = StringDecoder.decode(new byte[] {}, "");
  }
  private static final byte bangMarker = '!';

  private static final byte[] wildcardRule = new byte[] { '*' };
  private static final String[] noRules = new String[0];
  private static final String[] defaultRules = new String[] { StringDecoder.decode(new byte[] {}, "")};

  private static final PublicSuffixList INSTANCE = new PublicSuffixList();

  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }

  private final AtomicBoolean loaded = new AtomicBoolean(false);
  private final CountDownLatch loadedLatch = new CountDownLatch(1);
  private byte[] rulesData;
  private byte[] exceptionRulesData;

  private void loadRules() throws IOException {
    InputStream is = PublicSuffixList.class.getResourceAsStream(resourcePath);
    if (is == null) return;
    byte[] rulesData, exceptionRulesData;
    BufferedSource bufferedSource = Okio.buffer(
        new GzipSource(Okio.source(is)));
    try {
      rulesData = new byte[bufferedSource.readInt()];
      bufferedSource.readFully(rulesData);
      exceptionRulesData = new byte[bufferedSource.readInt()];
      bufferedSource.readFully(exceptionRulesData);
    }
    finally {
      IoUtil.closeQuietly(bufferedSource);
    }
    synchronized (this) {
      this.rulesData = rulesData;
      this.exceptionRulesData = exceptionRulesData;
    }
  }

  public String getRegisteredDomain(String domain) {
    if (domain == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[] {}, ""));
    }
    String[] domainLabels = IDN.toUnicode(domain).split(StringDecoder.decode(new byte[] {}, ""));
    String[] ruleLabels = matchRules(domainLabels);
    if (domainLabels.length == ruleLabels.length && ruleLabels[0].charAt(0) != bangMarker) {
      // Exact match.
      return null;
    }
    int domainLabelCountMinusRuleLabelCount;
    if (ruleLabels[0].charAt(0) == bangMarker) {
      domainLabelCountMinusRuleLabelCount = domainLabels.length - ruleLabels.length;
    } else {
      domainLabelCountMinusRuleLabelCount = (domainLabels.length - ruleLabels.length) - 1;
    }

    StringBuilder registedDomain = new StringBuilder();
    domainLabels = domain.split(StringDecoder.decode(new byte[] {}, ""));
    for (int i = domainLabelCountMinusRuleLabelCount; i < domainLabels.length; i++) {
      registedDomain.append(domainLabels[i]).append('.');
    }
    registedDomain.deleteCharAt(registedDomain.length() - 1);
    return registedDomain.toString();
  }

  private String[] matchRules(String[] domainLabels) {
    // Start the load.
    if (!loaded.get() && loaded.compareAndSet(false, true)) {
      loadRulesWithRetry();
    } else {
      // Another caller started the load; wait for it to finish.
      try {
        loadedLatch.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    synchronized (this) {
      if (rulesData == null) {
        throw new IllegalStateException(StringDecoder.decode(new byte[] {}, ""));
      }
    }

    // Encode each label for comparison with the raw rule bytes.
    byte[][] domainLabelsBytes = new byte[domainLabels.length][];
    for (int i = 0; i < domainLabels.length; i++) {
      domainLabelsBytes[i] = domainLabels[i].getBytes(IoUtil.UTF_8);
    }

    // Find the first exact rule match, walking the labels from the left.
    String exactMatchRule = null;
    for (int labelIndex = 0; labelIndex < domainLabelsBytes.length; labelIndex++) {
      exactMatchRule = findMatch(rulesData, domainLabelsBytes, labelIndex);
      if (exactMatchRule != null) break;
    }

    String wildcardMatchRule = null;
    if (domainLabelsBytes.length > 1) {
      byte[][] wildcardDomainLabelsBytes = domainLabelsBytes.clone();
      // Walk left and replace one label at a time with '*' rule.
      for (int labelIndex = 0; labelIndex < wildcardDomainLabelsBytes.length - 1; labelIndex++) {
        wildcardDomainLabelsBytes[labelIndex] = wildcardRule;
        wildcardMatchRule = findMatch(rulesData, wildcardDomainLabelsBytes, labelIndex);
        if (wildcardMatchRule != null) break;
      }
    }

    String exception = null;
    if (wildcardMatchRule != null) {
      // Walk left until the exception rule is found or there are no more rules to apply.
      for (int labelIndex = 0; labelIndex < domainLabelsBytes.length - 1; labelIndex++) {
        String exactException = findMatch(exceptionRulesData, domainLabelsBytes, labelIndex);
        if (exactException != null) {
          exception = exactException;
          break;
        }
      }
    }

    if (exception != null) {
      // An exception rule prevails.
      exception = StringDecoder.decode(new byte[] {}, "") + exception;
      return exception.split(StringDecoder.decode(new byte[] {}, ""));
    }
    else if (exactMatchRule == null && wildcardMatchRule == null) {
      // No rule matches.
      return defaultRules;
    }
    else {
      // The matching rule with more labels prevails.
      String[] exactRules = exactMatchRule != null ? exactMatchRule.split(StringDecoder.decode(new byte[] {}, "")) : noRules;
      String[] wildcardRules = wildcardMatchRule != null ? wildcardMatchRule.split(StringDecoder.decode(new byte[] {}, "")) : noRules;
      return exactRules.length > wildcardRules.length ? exactRules : wildcardRules;
    }
  }

  /**
   * Read values from the rules file looking for a match for {@code domainLabels}'s {@code level}'th
   * level. Returns null if no match can be found.
   */
  private static String findMatch(byte[] rules, byte[][] domainLabels, int level) {
    int low = 0;
    int high = rules.length;

    String match = null;
    while (low < high) {
      int mid = (low + high) / 2;
      // Search for a '\n' that marks the start of a value. Don't go back past the start of the array.
      while (mid > -1 && rules[mid] != '\n') {
        mid--;
      }
      mid++;
      // Now look for the ending '\n'.
      int end = 1;
      while (rules[mid + end] != '\n') {
        end++;
      }
      int publicSuffixLength = mid + end - mid;

      // Compare the labels from 'level' onwards, joined by '.', with the current rule.
      int l = level;
      int nextdot = 0;
      int labelByteIndex = 0;
      int charactersCompared = 0;

      int compareResult;
      while (true) {
        int domainByte;
        if (nextdot != 0) {
          domainByte = '.';
          nextdot = 0;
        } else {
          domainByte = domainLabels[l][labelByteIndex] & 0xff;
        }
        compareResult = domainByte - (rules[mid + charactersCompared] & 0xff);

        if (compareResult != 0)
          break;

        charactersCompared++;
        labelByteIndex++;
        if (charactersCompared == publicSuffixLength) {
          break;
        }

        if (domainLabels[l].length != labelByteIndex) {
          continue;
        }
        if (l == domainLabels.length - 1) {
          break;
        }
        // Move to the next label; a '.' separator is compared first.
        l++;
        nextdot = 1;
        labelByteIndex = -1;
      }

      if (compareResult >= 0) {
        if (compareResult > 0) {
          low = mid + end + 1;
          continue;
        }

        int publicSuffixBytesLeft = publicSuffixLength - charactersCompared;
        int labelBytesLeft = domainLabels[l].length - labelByteIndex;
        for (int j = l + 1; j < domainLabels.length; ++j) {
          labelBytesLeft += domainLabels[j].length;
        }

        if (labelBytesLeft >= publicSuffixBytesLeft) {
          if (labelBytesLeft <= publicSuffixBytesLeft) {
            match = new String(rules, mid, publicSuffixLength, IoUtil.UTF_8);
            break;
          } else {
            low = mid + end + 1;
            continue;
          }
        }
      }

      high = mid - 1;
    }

    return match;
  }

  /**
   * Reads the public suffix list treating the operation as uninterruptable.
   */
  private void loadRulesWithRetry() {
    boolean interruptedStatusLastCall = false;
    try {
      while (true) {
        try {
          loadRules();
          break;
        } catch (InterruptedIOException e) {
          // Register the thread as interrupted, and move on to try again.
          interruptedStatusLastCall = true;
        } catch (IOException e) {
          Platform.getInstance().log(Platform.WARNING_LEVEL, StringDecoder.decode(new byte[] {}, ""), e);
          break;
        }
      }
    } finally {
      loadedLatch.countDown();
      if (interruptedStatusLastCall) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** Forces a particular rule configuration. */
  void setRules(byte[] rulesData, byte[] exceptionRulesData) {
    this.rulesData = rulesData;
    this.exceptionRulesData = exceptionRulesData;
    loaded.set(true);
    loadedLatch.countDown();
  }
}
