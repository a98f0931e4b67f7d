/*
 * Exposes readiness as a LiveData that turns true once a service has initialized.
 */
package ch.zenreren.puzzle.services;

import androidx.lifecycle.LiveData;

public interface IInitializable {

    LiveData<Boolean> getIsInitialized();

}
