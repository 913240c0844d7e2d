package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface NowPlayingView extends LoadingCallback, ErrorCallbacks {
    void setUpPollInfoLoggedOut(APIResponsePollInfo pollInfo);
    void setUpContestInfoLoggedOut(APIResponsePollInfo pollInfo);
    void setUpLoggedInUser(APIResponsePollInfo pollInfo);
    void setUpLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo pollInfo);
    void setUpContestLoggedInUser(APIResponsePollInfo pollInfo);
    void setUpContestLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo pollInfo, int answerId);
    void noActivePolls();
    void onPollStarted(Datum poll);
    void onPollStopped(Datum poll);
    void onPollUpdated(Datum poll);
    void onPollAnswerCreated(Datum_ answer);
    void onPollAnswerDeleted(Datum_ answer);
    void onPollAnswerUpdated(Datum_ answer);
    void onPollAnswered(APIResponseGetMyAnswer myAnswer);
    void onDJPostLoaded(ApiResponseLastPinMessage message);
}
