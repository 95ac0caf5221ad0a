package preview

/** The view component that a preview card's [PreviewCard.generatedComponent] gives. */
interface PreviewComponent
