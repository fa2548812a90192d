// Stand-in for Brigadier's CommandDispatcher, argument builders (Node) and Command.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", true);

    public void register(Node<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        Node<S> node = root;
        // Splits on runs of spaces only, with no quoted arguments, unlike Brigadier's own parsing.
        for (String word : input.trim().split(" +")) {
            node = node == null ? null : node.child(word, context);
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(context);
    }

    public static class Node<S> {
        private final String name;
        private final boolean literal;
        private final List<Node<S>> arguments = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        public Node(String name, boolean literal) {
            this.name = name;
            this.literal = literal;
        }

        public Node<S> then(Node<S> argument) {
            arguments.add(argument);
            return this;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }

        private Node<S> child(String word, CommandContext<S> context) {
            for (Node<S> argument : arguments) {
                // Any argument node takes any single word here; Brigadier parses it with the
                // argument's type and can reject it.
                boolean takesWord = !argument.literal || word.equals(argument.name);
                if (takesWord && argument.requirement.test(context.getSource())) {
                    context.arguments().put(argument.name, word);
                    return argument;
                }
            }
            return null;
        }
    }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }
}
