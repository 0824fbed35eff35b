// Stand-in for the app's backend (test and demo use only): the error a handler throws. Not the
// real service.
package standin;

/** Ends a call with a non-200 code; the message goes to "msg". */
final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
