package app.view.dashboard;

import android.graphics.Bitmap;

import app.garvoVio.model.entityObject.wizard.Wizard;

import lombok.Value;

/**
 * What the dashboard screen asks of DashboardViewModel. Each intent is an immutable value created
 * through of().
 */
public interface DashboardIntent {

    /**
     * Sent once each time the screen connects: show the dashboard.
     */
    @Value(staticConstructor = "of")
    class InitializeIntent implements DashboardIntent {
    }

    /**
     * Load the dashboard again after a failed load.
     */
    @Value(staticConstructor = "of")
    class RetryIntent implements DashboardIntent {
    }

    /**
     * Tell the server that the user skipped this wizard card.
     */
    @Value(staticConstructor = "of")
    class SkipWizardIntent implements DashboardIntent {
        Wizard wizard;
    }

    /**
     * Send a friendship request to the user with this id.
     */
    @Value(staticConstructor = "of")
    class SendFriendshipRequestIntent implements DashboardIntent {
        String userId;
    }

    /**
     * Upload this cropped picture as the user's photo.
     */
    @Value(staticConstructor = "of")
    class UploadAvatarIntent implements DashboardIntent {
        Bitmap bitmap;
    }
}
