/*
 * Keeps the navigation back stack as an immutable list in a SavedStateHandle under the key
 * "screenStack", with the top screen last. Every change goes through update, which computes a new
 * list from the current one and writes it back, so observers of screenStackFlow see each new
 * stack. The static helpers build new lists and leave their input untouched.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import android.os.Parcelable;

import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PopTarget;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import unnamed.CallbackAdapter;
import unnamed.PushAdapter;

public final class ScreenStack {

    /**
     * Property metadata describing the screens property, used for delegation reflection.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ScreenStack.class, "screens", "getScreens()Ljava/util/List;", 0))};

    public final SavedStateProperty screenStackStorage;

    public final LiveData screenStackFlow;

    /**
     * Yields the empty list when nothing has been stored yet. The default is not persisted, so the
     * key stays absent until the first update.
     */
    public final List getScreens() {
        return (List) this.screenStackStorage.getValue();
    }

    public final void push(NavigationScreen screen) {
        update(new PushAdapter(screen, (byte) 3));
    }

    /**
     * Swaps the top entry. For example, [a, b] with c gives [a, c], and an empty stack with c
     * gives [c].
     */
    public static final List replaceTop(Parcelable screen, List screens) {
        if (screens.isEmpty()) {
            return CollectionsKt.listOf(screen);
        }
        return CollectionsKt.plus(CollectionsKt.dropLast(screens, 1), screen);
    }

    /**
     * The block receives the current stack, and its return value replaces the stored list whole.
     * The block must therefore return the complete new stack, not just the changed part.
     */
    public final void update(Function1 block) {
        List screens = (List) block.invoke(getScreens());
        screenStackStorage.savedStateHandle.set(screenStackStorage.key, screens);
    }

    /**
     * Appends screen as the new top. [a] with b gives [a, b]. Duplicates are not checked.
     */
    public static final List pushOnto(Parcelable screen, List screens) {
        return CollectionsKt.plus(screens, screen);
    }

    /**
     * If screen is not in the list, the result is a list of just screen. Otherwise the entries above
     * it are dropped, so it is the top. For example, screen at index 1 of [a, b, c] gives [a, b].
     */
    public static final List popUpTo(Parcelable screen, List screens) {
        int index = screens.indexOf(screen);
        if (index == -1) {
            return CollectionsKt.listOf(screen);
        }
        return CollectionsKt.take(screens, index + 1);
    }

    /**
     * Despite its name, this removes the last (top) entry rather than reversing anything. [a, b,
     * c] gives [a, b], and an empty list stays empty.
     */
    public static final List reverseStack(List list) {
        return CollectionsKt.dropLast(list, 1);
    }

    public final void replace(NavigationScreen screen) {
        update(new PushAdapter(screen, (byte) 5));
    }

    public ScreenStack(SavedStateHandle savedStateHandle) {
        EmptyList emptyList;
        // Both fields use the same key and the same empty default, so the property and the
        // LiveData always describe the same stack.
        this.screenStackStorage = new SavedStateProperty(savedStateHandle, "screenStack", emptyList = EmptyList.INSTANCE, false);
        this.screenStackFlow = savedStateHandle.getLiveData("screenStack", emptyList);
    }

    public final void popTo(PopTarget popTarget) {
        update(new CallbackAdapter(popTarget, (byte) 2));
    }

    public final void pop() {
        // An empty stack, or one whose first entry is null, makes pop do nothing.
        if (((Parcelable) CollectionsKt.firstOrNull(getScreens())) == null) {
            return;
        }
        update(new ReverseScreensFunction());
    }
}
