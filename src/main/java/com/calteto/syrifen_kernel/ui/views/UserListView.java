package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import io.realm.RealmList;
import io.realm.RealmResults;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface UserListView extends LoadingCallback, ErrorCallbacks {
    void setDatabaseResults(RealmResults<UsersMetadata> userList);
    void removeDatabaseChangeListener();
    void showResults(RealmList<UsersMetadata> userList);
    void executeSearch(String query);
    void onError();
}
