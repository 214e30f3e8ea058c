// Stand-in for the Flutter embedding's io.flutter.view.AccessibilityBridge (the engine is not served).
// Dart's semantics tree is not here, so the bridge has nothing to carry.
package io.flutter.view;

public class AccessibilityBridge {
}
