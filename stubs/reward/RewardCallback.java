// Stand-in for the reward SDK's callback: a type only.
package reward;

public interface RewardCallback {
}
