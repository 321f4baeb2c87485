/*
 * Generic result holder with data, code and message, plus the numeric codes compared against code.
 */
package cn.zenrevik.show.base.model;

public class Response2<T> {

    public T data;

    public int code;

    public String message;

    /**
     * ERROR_OK is 1, not 0. The other listed codes are negative.
     */
    public interface ErrorCode {
        int ERROR_OK = 1;

        int ERROR_1101 = -1101;

        int ERROR_1102 = -1102;

        int ERROR_1103 = -1103;

        int ERROR_1104 = -1104;

        int ERROR_2001 = -2001;


    }

}
