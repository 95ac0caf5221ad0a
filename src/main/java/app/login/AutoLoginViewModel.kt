package app.login

/**
 * The login error screen's view model under the name that the login retry lambdas
 * ([AutoLoginLambda], [LoginAttemptLambda]) give it: [AuthErrorMapper], which
 * LoginRetryAction hands them.
 */
typealias AutoLoginViewModel = AuthErrorMapper
