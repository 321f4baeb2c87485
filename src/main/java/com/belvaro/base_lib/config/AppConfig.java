package com.belvaro.base_lib.config;

/**
 * 应用配置：服务器地址与话题帖子的排序类型
 */
public class AppConfig {

    /**
     * 接口服务器地址，Api 中的路径都以 waka/ 开头，拼在它后面
     */
    public static String BASE_URL = "http://203.0.113.10:4001/";

    /**
     * 阿里云 OSS 的接入点
     */
    public static String OSS_ENDPOINT = "https://oss-accelerate.aliyuncs.com";

    /**
     * 上传后文件的访问地址，%s 为 bucket 名
     */
    public static String OSS_BUCKET_URL = "https://%s.oss-accelerate.aliyuncs.com/";

    /**
     * 话题帖子：精华
     */
    public static final String BEST_POST = "1";

    /**
     * 话题帖子：最新
     */
    public static final String NEWEST_POST = "2";
}
