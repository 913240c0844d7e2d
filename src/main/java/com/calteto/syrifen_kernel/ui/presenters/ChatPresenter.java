/*
 * Drives a chat screen's server calls for a ChatView: paging message history, flagging and
 * blocking messages, and uploading an audio file whose result goes to a GetAudiFile callback. All
 * four requests share one loading flag, so only one runs at a time, and later calls return at once
 * until a callback clears it. getMessages also needs shouldFetchNextPage to be true. Because it
 * starts false, setShouldFetchNextPage(true) must be called before the first fetch. Results are
 * observed on the main thread, and terminate disposes any request still held.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calteto.syrifen_kernel.model.BlockResponse;
import com.calteto.syrifen_kernel.model.ResponseMedia;
import com.calteto.syrifen_kernel.model.SuccessResponse;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.ChatView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class ChatPresenter extends BasePresenter<ChatView> {

    private static final String TAG = "ChatPresenter";
    private boolean loading;
    private Disposable disposable, blockDisposable, audioDisposable;
    /**
     * Holds the callback from the latest addAudioFile call, replaced on each call.
     */
    GetAudiFile getAudiFile;
    private Disposable flagDisposable;
    /**
     * Starts false, so no history is fetched until setShouldFetchNextPage(true) is called.
     */
    private boolean shouldFetchNextPage;

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (flagDisposable != null)
            flagDisposable.dispose();
        if (blockDisposable != null)
            blockDisposable.dispose();

        if (audioDisposable != null) {
            audioDisposable.dispose();
        }
    }

    public void getMessages(Context context, String token, String id) {
        // All three conditions must pass. A request already running, a detached view, or a
        // finished history each make this call do nothing.
        if (loading || !hasView() || !shouldFetchNextPage) return;

        getView().showLoader();
        loading = true;
        disposable = ApiManager.getMessageHistory(context, token, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiResponseMessages>>() {
                    @Override
                    public void onNext(Response<ApiResponseMessages> apiResponseMessagesResponse) {
                        if (!hasView()) return;
                        ChatView view = getView();

                        // The flag is cleared before the result is handled, so a failed or empty
                        // page still lets the next call through.
                        loading = false;
                        if (isResponseSuccessful(apiResponseMessagesResponse)) {
                            ApiResponseMessages apiResponseMessages = apiResponseMessagesResponse.body();
                            // A page with meta count 0 means the history is exhausted. Paging then
                            // stops until setShouldFetchNextPage(true) is called again, while for
                            // example 20 messages are passed to the view.
                            if (apiResponseMessages.getMeta().getCount() > 0)
                                view.onNewMessagesFetched(apiResponseMessages);
                            else shouldFetchNextPage = false;
                        } else view.showError(apiResponseMessagesResponse);
                        view.hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (hasView()) {
                            ChatView view = getView();
                            view.hideLoader();
                            view.showNoNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void flagMessages(Context context, String token, String id, String messageId, String action, Boolean flagged) {
        if (loading) return;
        getView().showLoader();
        loading = true;
        flagDisposable = ApiManager.flagMessageRequest(context, token, id, messageId, action, flagged)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<SuccessResponse>>() {
                    @Override
                    public void onNext(Response<SuccessResponse> apiResponseMessagesResponse) {
                        if (!hasView()) return;
                        ChatView view = getView();
                        loading = false;
                        if (isResponseSuccessful(apiResponseMessagesResponse)) {
                            // The server's status text from meta is shown as a toast using the
                            // context passed in, not the view.
                            String status = apiResponseMessagesResponse.body().getMeta().getStatus();
                            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        } else {
                            getView().showError(apiResponseMessagesResponse);
                        }
                        view.hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        if (hasView()) {
                            getView().hideLoader();
                            getView().showNoNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete clears the flag again, after onNext or even when no item was
                        // emitted.
                        loading = false;
                    }
                });

    }

    public void blockMessages(Context context, String token, String id, String ID, String blocked) {
        if (loading) return;
        getView().showLoader();
        loading = true;
        blockDisposable = ApiManager.blockMessageRequest(context, token, id, ID, blocked)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<BlockResponse>>() {
                    @Override
                    public void onNext(Response<BlockResponse> apiResponseMessagesResponse) {
                        if (!hasView()) return;
                        ChatView view = getView();
                        loading = false;
                        if (isResponseSuccessful(apiResponseMessagesResponse)) {
                            // After a successful block the view resets the chat, so the
                            // conversation is redrawn without the blocked content.
                            Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
                            view.onResetChat();
                        } else {
                            getView().showError(apiResponseMessagesResponse);
                        }
                        view.hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        if (hasView()) {
                            getView().hideLoader();
                            getView().showNoNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });

    }

    public void addAudioFile(Context context, String token, MultipartBody.Part mfile, GetAudiFile getAudiFile) {
        if (loading) return;
        getView().showLoader();
        loading = true;
        // Stored in the field, but the observer below uses the parameter, so each upload's result
        // goes to the callback passed with that call.
        this.getAudiFile = getAudiFile;
        Log.e(TAG, "addAudioFile");
        audioDisposable = ApiManager.addAudioFileRequest(context, token, mfile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ResponseMedia>>() {
                    @Override
                    public void onNext(Response<ResponseMedia> apiResponseMessagesResponse) {
                        if (!hasView()) return;
                        ChatView view = getView();
                        loading = false;
                        if (isResponseSuccessful(apiResponseMessagesResponse)) {
                            ResponseMedia responseMedia = apiResponseMessagesResponse.body();
                            // The media response is handed to the caller's callback rather than to
                            // the view.
                            getAudiFile.getAudioResponse(responseMedia);
                        } else {
                            getView().showError(apiResponseMessagesResponse);
                        }
                        view.hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        if (hasView()) {
                            getView().hideLoader();
                            getView().showNoNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });

    }

    /**
     * Receives the server's media response for an uploaded audio file.
     */
    public interface GetAudiFile {
        void getAudioResponse(ResponseMedia responseMedia);
    }

    /**
     * Call with true before the first getMessages, or after a reset, to allow paging. getMessages
     * sets it false when a page comes back empty.
     */
    public void setShouldFetchNextPage(boolean shouldFetchNextPage) {
        this.shouldFetchNextPage = shouldFetchNextPage;
    }
}
