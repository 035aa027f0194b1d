package app.data

/** The empty registry a kind-7 holder starts with. */
class Registry
