/*
 * Builds a concrete action for the id inside the given ActionTypeData. The id's ordinal is looked
 * up in ActionIdMapping's table, and the branch number found there picks one of ten action
 * classes. Each class is constructed with the same data object, and an unknown id yields null.
 */
package com.obleno.interactivead.action;

import com.obleno.interactivead.internal.action.Action;
import com.obleno.interactivead.internal.action.Action.ActionId;
import com.obleno.interactivead.internal.model.ActionTypeData;

public final class ActionFactory {
    public final Action build(ActionTypeData actionTypeData) {
        Action action = null;
        // Null data gives a null id, which the switch turns into -1, so the default branch returns
        // null instead of throwing.
        ActionId id = actionTypeData != null ? actionTypeData.getId() : null;
        // Example: an id of CALL reads 3 from the table, so a CallAction is built; a constant with
        // no table entry reads 0 and falls to default.
        switch (id == null ? -1 : ActionIdMapping.$EnumSwitchMapping$0[id.ordinal()]) {
            case 1:
                action = new BrowseAction(actionTypeData);
                break;
            case 2:
                action = new CalendarAction(actionTypeData);
                break;
            case 3:
                action = new CallAction(actionTypeData);
                break;
            case 4:
                action = new ImageDownloadAction(actionTypeData);
                break;
            case 5:
                action = new PassOpenAction(actionTypeData);
                break;
            case 6:
                action = new MapNavigationAction(actionTypeData);
                break;
            case 7:
                action = new PermissionAction(actionTypeData);
                break;
            case 8:
                action = new PlayMediaFileAction(actionTypeData);
                break;
            case 9:
                action = new SendEmailAction(actionTypeData);
                break;
            case 10:
                action = new SkipAction(actionTypeData);
                break;
            default:
                action = (Action) null;
                break;
        }
        return action;
    }
}
