package app.newsletter

/**
 * The newsletter screen's injector, as the activity component hands it to ActivityInjector.
 * NewsletterActivity has no injected field (its view model comes from hiltViewModel), so it
 * declares nothing.
 */
interface NewsletterComponent
