/*
 * Runs the geolocation step as one coroutine in the view model's scope, so its outcome outlives a
 * fragment re-created by a configuration change. onCreate starts locate only while the view
 * model's deferred result is still open. locate goes permission, then location services, then a
 * fix, and stops at the first refusal with a reason string. onViewCreated waits on the same
 * deferred, shows the coordinates or the reason, and finishes the step with RESULT_OK only when a
 * location was acquired.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.internal.core.presentation.android.PermissionGroup
import com.ixrevan.sns.internal.core.presentation.android.PermissionItem
import com.ixrevan.sns.internal.core.presentation.android.PermissionsHandler
import com.ixrevan.sns.internal.core.presentation.android.PermissionsStore
import com.ixrevan.sns.internal.core.presentation.android.RationalePermission
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquired
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquisitionFragment
import com.ixrevan.sns.internal.core.presentation.android.location.LocationLogic
import com.ixrevan.sns.internal.core.presentation.android.location.LocationResult
import com.ixrevan.sns.internal.core.presentation.android.location.LocationServiceController
import com.ixrevan.sns.internal.core.presentation.android.location.LocationServiceDialog
import com.ixrevan.sns.internal.core.presentation.android.location.LocationUtils
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.utils.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ResultCallback
import kotlin.time.Duration.Companion.minutes

/**
 * The geolocation step: asks for the location permission, then for location services, then for a
 * fix no older than a minute, and shows where the device is or why it could not tell; a fix shown finishes the step.
 */
internal class GeoFragment : IdDocSetTypeProvider() {

    class GeoViewModel : BaseViewModel() {
        override val viewState: Flow<UiState> = emptyFlow()
        val permissions = PermissionsStore(setOf(LOCATION))
        /**
         * The one-minute duration is passed in through the unnamed Duration wrapper; the logger
         * tag is the same as the controller's.
         */
        val locationLogic = LocationLogic(unnamed.Duration.fromKotlin(1.minutes), Logger("Geo"))
        /**
         * Completed once with locate's outcome, which is either a reason string or a
         * LocationResult.
         */
        val result = CompletableDeferred<Any>()
    }

    val viewModel: GeoViewModel by viewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached, and field initializers
     * run before that.
     */
    private val controller by lazy { LocationServiceController(LocationUtils.createLocationEnabledProvider(requireContext()), Logger("Geo")) }

    /**
     * These lambdas read viewModel and controller only when the helpers call them, since neither
     * can be reached while the fragment is being constructed.
     */
    val permissionsHandler = PermissionsHandler(this) { viewModel.permissions }
    val locationServiceDialog = LocationServiceDialog(this) { controller }
    val locationAcquisition = LocationAcquisitionFragment(this) { viewModel.locationLogic }

    /**
     * Matches the "GEOLOCATION" step name that SNSAppActivity uses to open this screen.
     */
    override val idDocSetType: String
        get() = "GEOLOCATION"

    override val strings: Flow<DynamicStrings?>
        get() = viewModel.strings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the deferred completes, isActive is false, so a re-created fragment does not start
        // locate again and only reads the stored outcome.
        if (!viewModel.result.isActive) return
        viewModel.viewModelScope.launch { viewModel.result.complete(locate()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { id = android.R.id.text1 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Returns at once if locate already finished, for example after rotation.
            val result = viewModel.result.await()
            (view as TextView).text = if (result is LocationAcquired) "${result.location.latitude}, ${result.location.longitude}" else "$result"
            // A refusal leaves its reason on screen and does not finish the step.
            if (result is LocationAcquired) finishWithResult(Activity.RESULT_OK)
        }
    }

    /** The permission, then location services, then a fix; each refusal ends the step with its reason. */
    private suspend fun locate(): Any {
        // Requests only the permissions the handler reports as missing; the store holds just
        // LOCATION.
        @Suppress("UNCHECKED_CAST")
        viewModel.permissions.request(permissionsHandler.missingPermissions as Set<PermissionItem>)
        // filterNotNull().first() suspends until the store publishes a result; anything other than
        // true ends the step.
        if (viewModel.permissions.resultState.filterNotNull().first() != true) return "NoPermission"
        // Turns the controller's callback into a suspend point; if the callback never fires,
        // locate stays suspended.
        val enabled = CompletableDeferred<Boolean>()
        controller.request(ResultCallback { enabled.complete(it as Boolean); Unit })
        if (!enabled.await()) return "LocationOff"
        return viewModel.locationLogic.resume() as LocationResult
    }

    companion object {
        val LOCATION = RationalePermission("location", Manifest.permission.ACCESS_FINE_LOCATION, PermissionGroup.LOCATION, "sns_alert_lackOfLocationPermissions")
    }
}
