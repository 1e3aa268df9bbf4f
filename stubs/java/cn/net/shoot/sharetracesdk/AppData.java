package cn.net.shoot.sharetracesdk;

/**
 * Stand-in for ShareTrace's install data: the parameters the install link carried.
 */
public class AppData {
    public String paramsData;
}
