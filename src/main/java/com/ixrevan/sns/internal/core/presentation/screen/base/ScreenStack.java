package com.ixrevan.sns.internal.core.presentation.screen.base;

import android.os.Parcelable;

import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PopTarget;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.CallbackAdapter;
import unnamed.EmptyListHolder;
import unnamed.ListUtils;
import unnamed.Property;
import unnamed.PushAdapter;
import unnamed.ReplaceAdapter;
import unnamed.StateHolder;
import unnamed.Strings;

/**
 * Navigation stack kept in the saved-state handle under "screenStack". Every change goes through
 * update, which writes back the whole new list.
 */
public final class ScreenStack {

    public static final Property[] $$delegatedProperties = {PropertyFactory.create(ScreenStack.class, "screens", "getScreens()Ljava/util/List;", 0)};

    public final SavedStateProperty screenStackStorage;

    public final StateHolder screenStackFlow;

    public final List getScreens() {
        return (List) this.screenStackStorage.getValue();
    }

    public final void push(NavigationScreen screen) {
        update(new PushAdapter(screen, (byte) 3));
    }

    /**
     * An empty list yields a single-element list holding only screen.
     */
    public static final List replaceTop(Parcelable screen, List screens) {
        if (screens.isEmpty()) {
            return Strings.listOf(screen);
        }
        return ListUtils.plus(ListUtils.reverse(screens), screen);
    }

    /**
     * Reads the current list, applies block and stores the result under the same key. The stored
     * list is replaced wholesale, never edited in place.
     */
    public final void update(Function1 block) {
        List screens = (List) block.invoke(getScreens());
        SavedStateProperty screenStackStorage = this.screenStackStorage;
        screenStackStorage.savedStateHandle.d(screenStackStorage.key, screens);
    }

    public static final List pushOnto(Parcelable screen, List screens) {
        return ListUtils.plus(screens, screen);
    }

    /**
     * If screen is not in the list, the result is a list of just screen. Otherwise the first index
     * + 1 entries are dropped. For example, screen at index 1 of [a, b, c] drops 2 entries.
     */
    public static final List popUpTo(Parcelable screen, List screens) {
        int index = screens.indexOf(screen);
        if (index == -1) {
            return Strings.listOf(screen);
        }
        return ListUtils.drop(screens, index + 1);
    }

    public static final List reverseStack(List list) {
        return ListUtils.reverse(list);
    }

    public final void replace(NavigationScreen screen) {
        update(new ReplaceAdapter(screen, (byte) 5));
    }

    public ScreenStack(androidx.lifecycle.u savedStateHandle) {
        EmptyListHolder emptyList;
        // persist is false, so a missing key reads as the empty list without writing it back.
        // screenStackFlow is created over the same key.
        this.screenStackStorage = new SavedStateProperty(savedStateHandle, "screenStack", emptyList = EmptyListHolder.INSTANCE, false);
        this.screenStackFlow = savedStateHandle.b(emptyList, "screenStack");
    }

    public final void popTo(PopTarget popTarget) {
        update(new CallbackAdapter(popTarget, (byte) 2));
    }

    public final void pop() {
        // An empty stack is left untouched, so nothing is written back.
        if (((Parcelable) ListUtils.firstOrNull(getScreens())) == null) {
            return;
        }
        update(new ReverseScreensFunction());
    }
}
