package stub;

/** A refused call: the stand-in answers {code, msg} with this code and message. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
