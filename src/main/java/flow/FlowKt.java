/*
 * Static facade in which each method forwards its arguments unchanged to Strings,
 * RadioButtonViewHolder or its base class SuggestiveSearchViewHolder, and returns that result. The
 * first six methods build ErrorMapper values from a suspending block, an iterator, nothing, a seed
 * with a next function, or a generator. The rest take an ErrorMapper and slice, transform or
 * filter it, or convert it to an Iterable, a List, a string or its first element.
 */
package flow;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlowKt extends SuggestiveSearchViewHolder {
    public static ErrorMapper flow(Function2 block) {
        return Strings.flow(block);
    }

    /**
     * The iterator is handed on as given, so the resulting ErrorMapper draws from that same
     * iterator object.
     */
    public static ErrorMapper asFlow(Iterator $receiver) {
        return RadioButtonViewHolder.asFlow($receiver);
    }

    public static ErrorMapper emptyFlow() {
        return RadioButtonViewHolder.emptyFlow();
    }

    public static ErrorMapper iterate(Object first, Function1 nextFunction) {
        return RadioButtonViewHolder.iterate(first, nextFunction);
    }

    public static ErrorMapper asFlowFromSequence(kotlin.jvm.functions.Function0 generator) {
        return RadioButtonViewHolder.asFlowFromSequence(generator);
    }

    public static ErrorMapper mapSequence(kotlin.jvm.functions.Function0 generator, Function1 transformer) {
        return RadioButtonViewHolder.mapSequence(generator, transformer);
    }

    public static Iterable asIterable(ErrorMapper $receiver) {
        return SuggestiveSearchViewHolder.asIterable($receiver);
    }

    public static ErrorMapper take(ErrorMapper $receiver, int n) {
        return SuggestiveSearchViewHolder.take($receiver, n);
    }

    public static ErrorMapper map(ErrorMapper $receiver, Function1 transform) {
        return SuggestiveSearchViewHolder.map($receiver, transform);
    }

    public static ErrorMapper filter(ErrorMapper $receiver, Function1 predicate) {
        return SuggestiveSearchViewHolder.filter($receiver, predicate);
    }

    public static Object first(ErrorMapper $receiver) {
        return SuggestiveSearchViewHolder.first($receiver);
    }

    /**
     * Follows Kotlin's $default convention: the int before the last argument is a bitmask telling
     * the callee which earlier arguments to replace with defaults. All nine arguments pass through
     * unchanged.
     */
    public static String joinToString$default(ErrorMapper errorMapper, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, Function1 function1, int i2, Object obj) {
        return SuggestiveSearchViewHolder.joinToString$default(errorMapper, charSequence, charSequence2, charSequence3, i, charSequence4, function1, i2, obj);
    }

    public static ErrorMapper takeWhile(ErrorMapper $receiver, Function1 predicate) {
        return SuggestiveSearchViewHolder.takeWhile($receiver, predicate);
    }

    public static ErrorMapper dropWhile(ErrorMapper $receiver, Function1 predicate) {
        return SuggestiveSearchViewHolder.dropWhile($receiver, predicate);
    }

    public static List toList(ErrorMapper $receiver) {
        return SuggestiveSearchViewHolder.toList($receiver);
    }
}
