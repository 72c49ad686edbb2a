// Stand-in for PictureSelector's RewardedAdListener: type only.
package listener;

public interface RewardedAdListener<T> {
}
