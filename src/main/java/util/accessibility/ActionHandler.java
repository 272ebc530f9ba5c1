package util.accessibility;

import android.os.Bundle;
import android.view.View;

/**
 * A handler that performs an {@link Action} on a view.
 */
public interface ActionHandler {

    /**
     * Performs an action on the view.
     *
     * @param view     The reference view to perform the action on.
     * @param action   The action to perform.
     *
     * @return {@code true} if the action was successfully performed.
     */
    boolean perform(View view, Action action);

    /**
     * A click action.
     */
    final class ActionClick extends Action {
    }

    /**
     * A long click action.
     */
    final class ActionLongClick extends Action {
    }

    /**
     * A focus action.
     */
    final class ActionFocus extends Action {
    }

    /**
     * A scroll forward action.
     */
    final class ActionScrollForward extends Action {
    }

    /**
     * A scroll backward action.
     */
    final class ActionScrollBackward extends Action {
    }


    /**
     * A dismiss action.
     */
    final class ActionDismiss extends Action {
    }

    /**
     * An expand action.
     */
    final class ActionExpand extends Action {
    }

    /**
     * Subclasses carry no fields. Handlers can only tell actions apart by their runtime class.
     */
    abstract class Action {
        /**
         * Package-private and null until setExtras is called, so handlers must accept missing
         * extras. A later call replaces the previous bundle.
         */
        Bundle extras;

        /**
         * Sets action extras.
         *
         * @param extras   Extras for the action execution.
         */
        public void setExtras(final Bundle extras) {
            this.extras = extras;
        }
    }
}
