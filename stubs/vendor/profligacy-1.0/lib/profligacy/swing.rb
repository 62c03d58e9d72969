# Stand-in for the Profligacy 1.0 library's profligacy/swing, which no package registry serves.
# Written from its callers in ui.rb alone: it gives only what they use, the Profligacy::Swing
# namespace, the top-level SwingUtilities constant and Proc#to_runnable.
require 'java'

module Profligacy
  module Swing
  end
end

SwingUtilities = javax.swing.SwingUtilities

class Proc
  # Runs the proc when Java calls run.
  class Runnable
    include java.lang.Runnable

    def initialize(block)
      @block = block
    end

    def run
      @block.call
    end
  end

  def to_runnable
    Runnable.new(self)
  end
end
