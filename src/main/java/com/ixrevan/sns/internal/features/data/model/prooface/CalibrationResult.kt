package com.ixrevan.sns.internal.features.data.model.prooface

/** How a liveness session's exposure calibration ended: "ok", "fail", or one of the fixed results, with its samples. */
data class CalibrationResult(val status: String, val samples: ArrayList<CalibrationSample>) {
    companion object {
        val DISABLED = CalibrationResult("disabled", ArrayList())

        /** The camera has one exposure value only. */
        val ZERO_CALIBRATION = CalibrationResult("zeroCalibration", ArrayList())
    }
}

/** The brightness (0 to 1) of a frame taken at an exposure compensation. */
data class CalibrationSample(val exposure: Float, val brightness: Float)
