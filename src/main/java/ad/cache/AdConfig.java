package ad.cache;

/**
 * 广告配置
 */
public class AdConfig {

    // 广告id
    public String adId;
    /** 广告类型*/
    public String type;
    /** 内容*/
    public String title;
    /** 图片*/
    public String imageUrl;
    /** 跳转链接*/
    public String url="";
    /** 回退地址*/
    public String fallbackUrl;
    /** 权重*/
    public int weight;
    /** 布局类型*/
    public String layoutType;
    /** 时长*/
    public long duration;
    /** 过期时间*/
    public long expireTime;

}
