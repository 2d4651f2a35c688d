package stub;

/** A refused call: the stand-in answers {code, msg} with this code and message (and any extra members). */
public class ApiError extends RuntimeException {
    public final int code;
    /** Members the old API's refusal carries beside code and msg (e.g. tb.user.swapmoney's isswap), or null. */
    public final com.google.gson.JsonObject extra;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, com.google.gson.JsonObject extra) {
        super(msg);
        this.code = code;
        this.extra = extra;
    }
}
