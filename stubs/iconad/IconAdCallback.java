// Stand-in for the icon-ad SDK's callback: a type only.
package iconad;

public interface IconAdCallback {
}
