package actionrepository;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

import java.util.ArrayList;
import java.util.List;

import actionitems.manager.ActionItemManager;

/**
 * The action items of every kind as one flat list, in the order ActionItemManager flattens its
 * groups, for the all-items list and its adapter. reset() takes a fresh copy from the manager.
 */
public class ActionItemRepository {
    private static ActionItemRepository instance;

    public final List<BaseActionItem> items = new ArrayList<>();

    public static synchronized ActionItemRepository getInstance() {
        if (instance == null) {
            instance = new ActionItemRepository();
        }
        return instance;
    }

    public synchronized void reset() {
        items.clear();
        ActionItemManager manager = ActionItemManager.getInstance();
        int count = manager.countAllItems();
        for (int i = 0; i < count; i++) {
            items.add(manager.getItem(i));
        }
    }

    public synchronized void clear() {
        items.clear();
    }
}
