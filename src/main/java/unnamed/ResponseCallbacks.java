package unnamed;

/** What a request calls back with: its parsed result, or the error that stopped it. */
public interface ResponseCallbacks {
    interface SuccessListener<T> {
        void onSuccess(T response);
    }

    interface FailureListener {
        void onFailure(RequestError error);
    }
}
