package app.profile.create

/** Step of the profile edition: the scenario that the create-profile activity runs ([ProfileScenario.EDIT_AVATAR]). */
typealias ProfileStep = ProfileScenario
