package app.inapp.office.extensions

/**
 * A feature module loaded by class name; its class has a constructor taking the ExtensionHost.
 */
interface Extension

/**
 * What hosts an Extension and is handed to its constructor.
 */
interface ExtensionHost
