# Stand-in for the Profligacy 1.0 library's profligacy/lel, which no package registry serves.
# Written from its callers in ui.rb alone. LEL lays out named components with
# javax.swing.GroupLayout from a layout string: each [ ... ] is a row, top to bottom, and "|"
# separates its cells, left to right. A cell is a component's name after any of "<" (left-aligned),
# ">" (right-aligned), "*" (takes the spare width) and "(w)" or "(w,h)" (preferred size in pixels).
require 'profligacy/swing'

module Profligacy
  module Swing
    class LEL
      # Collects values by name: "c.name = value" stores one, "c.name" reads it back.
      class Collector
        attr_reader :values

        def initialize
          @values = {}
        end

        def method_missing(name, *args)
          key = name.to_s
          return @values[key.chomp('=')] = args.first if key =~ /=\z/ && args.size == 1
          return @values[key] if args.empty? && @values.has_key?(key)
          super
        end
      end

      # Hands an ActionEvent to a handler that takes (type, event).
      class ActionHandler
        include java.awt.event.ActionListener

        def initialize(handler)
          @handler = handler
        end

        def actionPerformed(event)
          @handler.call(:action, event)
        end
      end

      CELL = /\A((?:[<>*]|\(\d+(?:,\d+)?\))*)(\w+)\z/

      attr_reader :container

      def initialize(container_class, layout)
        @container_class = container_class
        @layout = layout
        @components = Collector.new
        @interactions = Collector.new
        yield @components, @interactions
      end

      def build(options = {})
        @container = options[:args] ? @container_class.new(options[:args]) : @container_class.new
        pane = @container.respond_to?(:content_pane) ? @container.content_pane : @container
        layout = javax.swing.GroupLayout.new(pane)
        pane.layout = layout
        layout.auto_create_gaps = true
        layout.auto_create_container_gaps = options.has_key?(:auto_create_container_gaps) ? options[:auto_create_container_gaps] : true
        lay_out(layout)
        wire_actions
        if @container.kind_of?(java.awt.Window)
          @container.pack
          @container.visible = true
        end
        @container
      end

      private

      # Rows go one under another; the cells of a row go side by side.
      def lay_out(layout)
        fill = java.lang.Short::MAX_VALUE
        size = javax.swing.GroupLayout::DEFAULT_SIZE
        rows_across = layout.create_parallel_group
        rows_down = layout.create_sequential_group
        @layout.scan(/\[([^\]]*)\]/) do |row,|
          across = layout.create_sequential_group
          down = layout.create_parallel_group(javax.swing.GroupLayout::Alignment::CENTER)
          row.split('|').each do |cell|
            marks, name = CELL.match(cell.gsub(/\s/, '')).captures
            component = @components.values[name]
            if marks =~ /\((\d+)(?:,(\d+))?\)/
              height = $2 ? $2.to_i : component.preferred_size.height
              component.preferred_size = java.awt.Dimension.new($1.to_i, height)
            end
            across.add_gap(0, 0, fill) if marks.include?('>')
            across.add_component(component, size, size, marks.include?('*') ? fill : size)
            across.add_gap(0, 0, fill) if marks.include?('<')
            down.add_component(component)
          end
          rows_across.add_group(across)
          rows_down.add_group(down)
        end
        layout.horizontal_group = rows_across
        layout.vertical_group = rows_down
      end

      def wire_actions
        @interactions.values.each do |name, handlers|
          @components.values[name].add_action_listener(ActionHandler.new(handlers[:action])) if handlers[:action]
        end
      end
    end
  end
end
