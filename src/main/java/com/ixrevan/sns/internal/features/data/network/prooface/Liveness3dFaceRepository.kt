package com.ixrevan.sns.internal.features.data.network.prooface

/** The liveness session's backend calls. */
interface Liveness3dFaceRepository {
    /** What the backend answered to a liveness session. */
    interface LivenessRepositoryResult
}
