package app.fragment

/** A pending change that should bring a fragment's view to targetState (2 visible, 3 gone, 4 invisible). */
class FragmentOperation(val fragment: Fragment, val targetState: Int)
