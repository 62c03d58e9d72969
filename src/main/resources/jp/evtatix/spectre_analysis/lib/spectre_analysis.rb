require 'spectre_analysis/array'
require 'spectre_analysis/memoize'

# The protein fragment search. The m/z typed in is the mass of a singly protonated peptide
# fragment, [M+H]+; the search finds every amino-acid composition whose mass matches it.
module SpectreAnalysis
  # Monoisotopic residue masses of the 20 standard amino acids, by one-letter code.
  RESIDUE_MASSES = {
    'G' => 57.02146, 'A' => 71.03711, 'S' => 87.03203, 'P' => 97.05276, 'V' => 99.06841,
    'T' => 101.04768, 'C' => 103.00919, 'L' => 113.08406, 'I' => 113.08406, 'N' => 114.04293,
    'D' => 115.02694, 'Q' => 128.05858, 'K' => 128.09496, 'E' => 129.04259, 'M' => 131.04049,
    'H' => 137.05891, 'F' => 147.06841, 'R' => 156.10111, 'Y' => 163.06333, 'W' => 186.07931
  }
  WATER = 18.01056
  PROTON = 1.00728
  TOLERANCE = 0.02

  class Calculator
    class << self
      # The matches for mz as [letters, mass] pairs, the letters in alphabetical order, sorted by
      # mass and then by letters. A composition's mass is the sum of its residues, water and a
      # proton; it matches when it lies within TOLERANCE of mz.
      def calculate(mz)
        residues = mz - WATER - PROTON
        shortest = [((residues - TOLERANCE) / RESIDUE_MASSES.values.max).ceil, 1].max
        longest = ((residues + TOLERANCE) / RESIDUE_MASSES.values.min).floor
        matches = []
        (shortest..longest).each do |n|
          compositions(n).each do |composition|
            letters = composition.sort
            mass = letters.inject(WATER + PROTON) { |sum, code| sum + RESIDUE_MASSES[code] }
            matches << [letters.join, mass] if (mass - mz).abs <= TOLERANCE
          end
        end
        matches.sort_by { |letters, mass| [mass, letters] }
      end

      # Each composition of n residues once, kept for the next search.
      def compositions(n)
        RESIDUE_MASSES.keys.n_product_set(n)
      end
      memoize :compositions
    end
  end

  # One line a match: its letters, a tab and its mass with 4 decimals.
  class UnifyPrinter
    def initialize(result_set)
      @result_set = result_set
    end

    def print
      @result_set.inject('') { |text, (letters, mass)| text << "#{letters}\t#{'%.4f' % mass}\r\n" }
    end
  end

  # The UnifyPrinter line of each match, then each distinct order of its residues, indented.
  class TextPrinter < UnifyPrinter
    def print
      @result_set.inject('') do |text, match|
        orders = []
        match.first.split(//).permutation { |order| orders << "  #{order.join}\r\n" }
        text << UnifyPrinter.new([match]).print << orders.uniq.join
      end
    end
  end
end
